package com.cyvavia.stylepanda;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ra.genius.net.GBean;
import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;
import stub.ApiServer;

/**
 * Runs the API server's stand-in as the JVM's proxy around a test (a Rule) or a test class (a
 * ClassRule); after, lets queued calls finish and puts the proxy setting back.
 */
public class ApiStandIn extends ExternalResource {

    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort"};
    private final String[] saved = new String[2];
    private ApiServer server;
    private int seen;

    @Override
    protected void before() throws Throwable {
        for (int i = 0; i < 2; i++) saved[i] = System.getProperty(KEYS[i]);
        server = ApiServer.start().useAsProxy();
        seen = 0;
    }

    @Override
    protected void after() {
        try {
            awaitApi();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.close();
        for (int i = 0; i < 2; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]); else System.setProperty(KEYS[i], saved[i]);
        }
    }

    /** The requests the stand-in received, oldest first. */
    public List<String> log() {
        return server.log();
    }

    /** The paths the stand-in received since the last call. */
    public List<String> newPaths() {
        List<String> log = server.log();
        List<String> paths = new ArrayList<String>();
        for (String line : log.subList(seen, log.size())) paths.add(line.substring(0, line.indexOf(' ')));
        seen = log.size();
        return paths;
    }

    /** Waits until every request queued so far on GExecutor's queue has run. */
    public static void awaitApi() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        OperationQueue.mainQueue().addOperation(new Operation<GBean>() {
            public GBean execute() { done.countDown(); return null; }
            public void callback(GBean bean) { }
        });
        done.await(20, TimeUnit.SECONDS);
    }
}
