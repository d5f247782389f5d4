/*
 * Persists the record name, player name, token and secret as four UTF strings through
 * PersistentRecord, in one fixed order shared by read and write. When no stored record loads, the
 * fields reset and the record name is built from the app name and the engine's archive record ID.
 * Setting the player name saves at once.
 */
package com.talvebex.matrix.animation.update;

import com.talvebex.matrix.record.PersistentRecord;
import com.talvebex.queues.entry.Application;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlayerProfile extends PersistentRecord {

	@Override
	public final boolean loadRecord() {
		boolean loadRecord = super.loadRecord();
		if (! loadRecord) {
			playerName = "";
			secret = "";
			token = "";
			// The ID is cast to int, so app name App with ID 3 gives App_3.
			recordName = Application.getAppName() + "_" + (int) engine.getGameArchiveRecordID(); 
		}
		return loadRecord;
	}
	
	private String recordName;
	private String token = "";
	private String secret = "";
	private String playerName;
	
	public final String getRecordName() {
		return recordName;
	}

	public final String getPlayerName() {
		return playerName;
	}

	public final void setPlayerName(String playerName) {
		this.playerName = playerName;
		saveRecord();
	}

	@Override
	public final void dispose() {
		super.dispose();
		recordName = null;
		playerName = null;
		token = null;
		secret = null;
	}

	@Override
	protected final String getRecordSuffix() {
		return ".v0002.player";
	}

	@Override
	public final void read(DataInputStream in) throws IOException {
		recordName = in.readUTF();
		playerName = in.readUTF();
		token = in.readUTF();
		secret = in.readUTF();
	}

	@Override
	public final void write(DataOutputStream out) throws IOException {
		out.writeUTF(recordName);
		out.writeUTF(playerName);
		out.writeUTF(token);
		out.writeUTF(secret);
	}

}
