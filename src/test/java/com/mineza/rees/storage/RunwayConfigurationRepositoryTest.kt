/*
 * Checks LocalRunwayConfigurationRepository and LocalTagRepository against the app's Room
 * database. Saving a configuration resolves its tag text through the tag repository, creating a
 * tag only when none has that text. save returns the stored config with its id and tagId filled
 * in. Lists come back newest createdAt first, and the filter matches labels and tag text with SQL
 * LIKE. A stored config must survive both the database and an Android Parcel without losing its
 * feedback and extra-output settings.
 */
package com.mineza.rees.storage

import android.os.Parcel
import androidx.room.Room
import com.mineza.rees.proto.ExtraOutputType
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Stored configurations and tags through the Local* repositories, wired as Dependencies wires
 * them (Room file database "rees-database"; Dependencies itself is not built yet).
 */
@RunWith(RobolectricTestRunner::class)
class RunwayConfigurationRepositoryTest {

    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ReesDatabase::class.java, "rees-database").build()
    private val tags: TagRepository = LocalTagRepository(db.tagDao())
    /**
     * The configuration repository is handed the tag repository, through which its tags end up in
     * tags.all().
     */
    private val configs: RunwayConfigurationRepository = LocalRunwayConfigurationRepository(db.runwayConfigurationDao(), tags)

    @After
    fun close() = db.close()

    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Every config gets endstop distance 100; only the label, tag and creation time vary between
     * tests.
     */
    private fun config(label: String, tag: String? = null, date: Long = 0) =
        StoredRunwayConfig(label = label, endstopDistance = 100, tag = tag, createdAt = Date(date))

    @Test
    fun savesWithAndWithoutTagAndCreatesEachTagOnce() = io {
        val first = configs.save(config("A", tag = "ice"))
        val second = configs.save(config("B", tag = "ice"))
        val untagged = configs.save(config("C"))

        assertNotEquals(0L, first.id)
        assertEquals("ice", first.tag)
        // Both configs share one tag row because the text "ice" matched the tag created for the
        // first.
        assertEquals(first.tagId, second.tagId)
        assertEquals(listOf(Tag(first.tagId!!, "ice")), tags.all())
        assertNull(untagged.tagId)
    }

    @Test
    fun tagIsFoundOrCreatedAndUpdateKeepsItsId() = io {
        assertNull(tags.byText("ice"))
        val created = tags.save(Tag(label = "ice"))
        assertEquals(created.id, tags.byText("ice")!!.id)

        tags.save(Tag(created.id, "snow"))
        assertEquals("snow", tags.byId(created.id)!!.label)
        // Renaming through save with the same id changes the row instead of adding a second tag.
        assertEquals(1, tags.all().size)
    }

    @Test
    fun listsNewestFirst() = io {
        configs.save(config("old", date = 1_000))
        configs.save(config("new", date = 3_000))
        configs.save(config("mid", date = 2_000))

        // Ordered by createdAt descending: 3000, then 2000, then 1000, whatever the save order.
        assertEquals(listOf("new", "mid", "old"), configs.all().map { it.label })
    }

    @Test
    fun findsByLikePatternOnLabelAndTag() = io {
        configs.save(config("Ice", date = 1))
        configs.save(config("Thin ice run", date = 2))
        configs.save(config("Dry", tag = "ice", date = 3))
        configs.save(config("Dry too", date = 4))
        suspend fun find(text: String?) = configs.all(RunwayConfigurationRepository.Filter(text)).map { it.label }

        // "%ice%" matches "Dry" through its tag, "Thin ice run" inside its label and "Ice"
        // regardless of case. They are listed newest first by dates 3, 2 and 1; "Dry too" matches
        // neither way.
        assertEquals(listOf("Dry", "Thin ice run", "Ice"), find("%ice%"))
        // Without wildcards only the whole text matches (LIKE ignores ASCII case).
        assertEquals(listOf("Dry", "Ice"), find("ice"))
        // A null filter text applies no filter.
        assertEquals(4, find(null).size)
    }

    @Test
    fun editKeepsTheIdWithNewLabelAndTag() = io {
        val stored = configs.save(config("A", tag = "ice"))

        stored.label = "B"
        stored.tag = "snow"
        // The label and tag are changed on the stored instance itself, which still carries its id.
        val edited = configs.save(stored)

        assertEquals(stored.id, edited.id)
        assertEquals(listOf(Triple(stored.id, "B", "snow")), configs.all().map { Triple(it.id, it.label, it.tag) })
    }

    @Test
    fun deleteRemovesOnlyThatConfig() = io {
        val gone = configs.save(config("gone"))
        configs.save(config("kept"))

        configs.delete(gone)

        assertEquals(listOf("kept"), configs.all().map { it.label })
    }

    @Test
    fun feedbackAndExtraOutputsComeBackEqualFromDatabaseAndParcel() = io {
        val original = StoredRunwayConfig(
            label = "full", endstopDistance = 250, createdAt = Date(42), tag = "ice",
            feedbackConfig = FeedbackConfig(feedbackIsInverted = true, feedbackCurvatureIndex = 3, feedbackPartialSetpointPcm = 1500),
            extraOutputsConfig = ExtraOutputsConfig(
                extraOutputTypes = listOf(ExtraOutputType.FREQUENCY, ExtraOutputType.FAULT),
                extraOutputSetpointPcmConfigured = true, extraOutputSetpointPcm = 1200
            )
        )
        val stored = configs.save(original)
        assertEquals(original, stored)

        val parcel = Parcel.obtain()
        stored.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first byte written.
        parcel.setDataPosition(0)
        val unparceled = StoredRunwayConfig.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(stored, unparceled)
        assertEquals(stored.id to stored.tag, unparceled.id to unparceled.tag)
    }
}
