package jp.co.caldaza.superapp

import org.junit.rules.ExternalResource
import stubs.server.StubServer

/**
 * Keeps the stand-in server of stubs/ up on localhost for a test class. It starts once per JVM
 * (a restart resets what the server recorded) and each test clears the maintenance switch.
 */
class StubServerRule : ExternalResource() {
    override fun before() {
        if (!StubServer.isRunning()) StubServer.start()
        StubServer.setMaintenance(false)
    }
}
