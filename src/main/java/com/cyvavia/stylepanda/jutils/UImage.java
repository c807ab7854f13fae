/*
 * Declares a class with no members.
 */
package com.cyvavia.stylepanda.jutils;

public class UImage {
}
