package com.gj.music;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.StandInServer;

/** Starts the stand-in server on a free port, points the app's one server setting at it and builds the app component. */
final class NetTestSupport {
    StandInServer server;
    ciy component;
    MusicApplication app;

    static NetTestSupport start() throws IOException {
        NetTestSupport s = new NetTestSupport();
        s.server = StandInServer.start(0);
        System.setProperty(ConfigTask.SERVER_PROPERTY, s.server.baseUrl());
        s.app = (MusicApplication) RuntimeEnvironment.getApplication();
        s.component = ApiFactory.newInstance().create(new ConfigTask(s.app)).build();
        return s;
    }

    void stop() {
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }
}
