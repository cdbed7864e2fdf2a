package com.home.playhome.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.home.playhome.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ApisTest {

    @Test
    public void settingsComeFromTheNativeLibrary() {
        assertEquals(System.getenv("API_SERVER_URL"), Apis.getApiServerUrl());
        assertEquals("http://127.0.0.1:18089/serie", Apis.setUrlSerie("http://127.0.0.1:18089/serie"));
        assertEquals("http://127.0.0.1:18089/serie", Apis.getUrlSerie());
        assertTrue(Apis.setgotoHome(true));
        assertTrue(Apis.gotoHome());
        // the store lives as long as the JVM: give the next test the defaults back
        Apis.setUrlSerie(null);
        Apis.setgotoHome(false);
        assertEquals("", Apis.getUrlSerie());
    }
}
