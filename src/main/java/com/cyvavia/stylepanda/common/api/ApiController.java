/*
 * Holds string keys, each naming a user API call as ApiUser.method.
 */
package com.cyvavia.stylepanda.common.api;

public interface ApiController {
    String userLogin    = "ApiUser.userLogin";
    String joinUser    = "ApiUser.userJoin";
    String getUserInfo = "ApiUser.getUserInfo";
}
