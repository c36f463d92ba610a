package com.zenrivio.android.debug

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileLoggerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun writesOnlyWhenEnabledAndClearsOldFilesByCount() {
        val dir = folder.newFolder("logs")
        repeat(3) { i -> java.io.File(dir, "app_old$i.log").apply { writeText("x"); setLastModified(1000L * i) } }
        val logger = FileLogger(dir, "app", FileLogger.ClearPolicy(FileLogger.ClearMode.MAX_FILE_COUNT, 2, -1, -1))
        logger.println(Log.INFO, "T", "hidden", null)
        assertEquals(3, dir.list()!!.size)
        logger.enable(true)
        logger.println(Log.INFO, "T", "shown", null)
        val names = dir.list()!!.sorted()
        assertEquals(2, names.size)
        assertTrue(names.contains("app_old2.log"))
        val current = dir.listFiles()!!.first { !it.name.startsWith("app_old") }
        assertTrue(current.readText().contains("I/T: shown"))
    }

    @Test
    fun cipherLoggerWritesNoPlainText() {
        val dir = folder.newFolder("cipher")
        val logger = CipherLoggerExt(dir, "cpl", FileLogger.ClearPolicy(FileLogger.ClearMode.MAX_FILE_COUNT, 5, -1, -1))
        logger.enable(true)
        logger.println(Log.WARN, "T", "secret line", null)
        val log = dir.listFiles()!!.first { it.name.endsWith(".log") }.readText()
        assertTrue(log.isNotBlank() && !log.contains("secret"))
    }
}
