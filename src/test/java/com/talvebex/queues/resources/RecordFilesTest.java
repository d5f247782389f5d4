package com.talvebex.queues.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.core.io.RecordOutputStream;
import com.talvebex.matrix.engine.GameApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 3: records are written and read as files under the app's storage, and nowhere else. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class RecordFilesTest {
	private ActivityController<Flash> controller;
	private Flash flash;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(Flash.class).setup();
		flash = controller.get();
		Start.frames(3);
	}

	@After
	public void end() {
		controller.pause().stop().destroy();
	}

	/** The script's data streams write a file under <storage>/record/ and read it back. */
	@Test
	public void dataStreamsWriteAndReadARecord() throws IOException {
		GameApi engine = GameApi.getInstance();
		try (RecordOutputStream out = engine.newDataOutputStream("notes/a.dat")) {
			out.writeInt(381);
			out.writeUTF("hero");
		}
		assertTrue(new File(flash.getFilesDir(), "record/notes/a.dat").isFile());
		try (DataInputStream in = engine.newDataInputStream("notes/a.dat")) {
			assertEquals(381, in.readInt());
			assertEquals("hero", in.readUTF());
		}
		assertNull(engine.newDataInputStream("notes/none.dat"));
	}

	/** A name that leads out of the record directory is refused both ways. */
	@Test
	public void pathOutsideTheRecordsIsRefused() throws IOException {
		File outside = new File(flash.getFilesDir(), "secret.dat");
		try (FileOutputStream out = new FileOutputStream(outside)) {
			out.write(1);
		}
		GameApi engine = GameApi.getInstance();
		assertNull(engine.newDataInputStream("../secret.dat"));
		try {
			engine.newDataOutputStream("../secret.dat").close();
			fail("written outside the records");
		} catch (SecurityException expected) {
		}
		assertEquals(1, outside.length());
	}

	/** The engine's frame counter is saved on destroy and read back by the next start. */
	@Test
	public void runtimeRecordOutlivesTheActivity() {
		Start.frames(20);
		controller.pause().stop().destroy();
		long saved = new File(flash.getFilesDir(), "record/0.v0001.engine").length();
		assertEquals(8, saved);
		controller = Robolectric.buildActivity(Flash.class).setup();
		long before = GameApi.getInstance().getRuntime();
		assertTrue("runtime read back: " + before, before >= 20);
	}

	/** RecordStorage: the last opened suffix names the files; write keeps only the given length. */
	@Test
	public void recordStorageSlotsAndSuffixes() throws IOException {
		RecordStorage.open(".a");
		RecordStorage.write(2, new byte[] {1, 2, 3, 4}, 3);
		assertArrayEquals(new byte[] {1, 2, 3}, RecordStorage.read(2));
		assertTrue(new File(flash.getFilesDir(), "record/2.a").isFile());
		RecordStorage.open(".b");
		assertFalse(RecordStorage.exists2(2));
		assertNull(RecordStorage.read(2));
		RecordStorage.open(".a");
		RecordStorage.delete(2);
		assertFalse(RecordStorage.exists2(2));
	}
}
