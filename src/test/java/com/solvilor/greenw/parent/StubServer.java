package com.solvilor.greenw.parent;

import java.io.File;
import java.net.URI;

import parentstub.ParentServer;

/** The parent server stand-in at the address that parent.server names, started afresh after a stop. */
public class StubServer {

    private static ParentServer server;

    public static synchronized ParentServer get() throws Exception {
        if (server == null) {
            server = ParentServer.start(URI.create(System.getProperty("parent.server")).getPort(),
                    new File("stubs/server/parent-server.properties"));
        }
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
