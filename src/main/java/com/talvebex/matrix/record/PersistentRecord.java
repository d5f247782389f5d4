/*
 * Base for saved records: subclasses supply a suffix plus load and save of their own fields, and
 * this class moves the bytes through RecordStorage keyed by the engine's archive id. The
 * constructor takes the GameApi singleton, registers as its archive listener and runs initRecord,
 * so a subclass's own fields are still unassigned when load or save first runs.
 */
package com.talvebex.matrix.record;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.config.GameConfig;
import com.talvebex.queues.entry.Application;
import com.talvebex.queues.resources.RecordStorage;
import com.talvebex.core.io.GameSerializable;
import com.talvebex.common.io.ResettableSaveable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class PersistentRecord implements RefreshListener, GameSerializable, ResettableSaveable {
	protected GameEngine engine;
	protected Application application;

	public PersistentRecord() {
		engine = GameApi.getInstance();
		application = engine.getApplication();
		engine.addArchiveListener(this);
		initRecord();
	}
	
	public void initRecord() {
		// A failed load, from missing data or an exception in load, writes the current state out
		// as the new record.
		if (!loadRecord()) {
			saveRecord();
		}
	}
	
	/**
	 * Load the record.
	 * @return whether loading is successful.
	 */
	public boolean loadRecord() {
		boolean success = false;
		short archiveID = engine.getGameArchiveRecordID();
		try {
			RecordStorage.open(getRecordSuffix());
			byte[] bytes = RecordStorage.read(archiveID);
			// Local storage wins; only when it has nothing and external records are enabled is
			// /record/ read under the id plus suffix, such as "3.v0001.engine" for id 3.
			if (bytes == null) {
				if (GameConfig.externalRecords) {
					bytes = application.readFile("/record/", archiveID + getRecordSuffix());
				}
				if (bytes == null) {
					return success;
				}
			}
			ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(baos);
			load(dis);
			dis.close();
			baos.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Save the record.
	 */
	public final void saveRecord() {
		short archiveID = engine.getGameArchiveRecordID();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			save(dos);
			byte[] rec = baos.toByteArray();

			RecordStorage.open(getRecordSuffix());
			RecordStorage.write(archiveID, rec, rec.length);
			dos.close();
			baos.close();

			// Writing the same bytes to /record/ under that name keeps the fallback read in
			// loadRecord in step.
			if (GameConfig.externalRecords) {
				StringBuilder fileName = new StringBuilder();
				fileName.append(archiveID).append(getRecordSuffix());
				Application.writeFile("/record/", fileName.toString(), rec);
				fileName.delete(0, fileName.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected abstract String getRecordSuffix();
	
	@Override
	public void dispose() {
		engine = null;
		application = null;
	}
}
