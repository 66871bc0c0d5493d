/*
 * Boots the Application declared in the manifest under Robolectric, outside AppHarness, and checks
 * that the static accessor returns the same instance. It also checks that the network host follows
 * NetworkMaster.HOST_PROPERTY, and that StoreUtils round-trips a value.
 */
package com.melterio.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromManifestBoots() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getApplication());
        // This class does not extend AppHarness, so the property is set only if an earlier test in
        // the same JVM set it; the default covers a run of this class alone.
        assertEquals(System.getProperty(NetworkMaster.HOST_PROPERTY, "http://localhost:8080"),
                NetworkMaster.getInstance().getHostUrl());
        StoreUtils.put("boot", "ok");
        assertEquals("ok", StoreUtils.get("boot", ""));
    }
}
