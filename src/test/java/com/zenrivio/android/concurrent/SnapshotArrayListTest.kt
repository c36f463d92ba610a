package com.zenrivio.android.concurrent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SnapshotArrayListTest {
    @Test
    fun observersCanBeAddedAndRemovedWhileTheSnapshotIsIterated() {
        val list = SnapshotArrayList<String>()
        list.add("a")
        list.add("b")
        val seen = mutableListOf<String>()
        for (s in list.getSnapshot()) {
            seen.add(s)
            list.add(s + "2")
            list.remove(s)
        }
        assertEquals(listOf("a", "b"), seen)
        assertEquals(listOf("a2", "b2"), list.getSnapshot())
    }

    @Test
    fun snapshotIsReusedUntilTheListChanges() {
        val list = SnapshotArrayList<Int>(1)
        list.add(1)
        val first = list.getSnapshot()
        assertSame(first, list.getSnapshot())
        list[0] = 2
        assertEquals(listOf(2), list.getSnapshot())
    }
}
