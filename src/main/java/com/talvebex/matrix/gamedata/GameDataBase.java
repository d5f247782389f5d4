/*
 * Loads the whole game data pack from one binary stream when initialize runs, then serves the
 * tables by fixed slot number. readData reads the header scalars, a default effect and a flag list
 * first. It then reads six and three reference slots, each followed by two short pairs, a data
 * flag, and fifteen typed tables in slot order 0..14. Afterwards it gathers the resource ids that
 * those records reference, without duplicates, and hands them to the inherited atlas to load
 * sprites. Sound players are built on demand, keyed by path and cached until released. dispose
 * tears down the tables, sounds and refs and expects every table to have been read.
 */
package com.talvebex.matrix.gamedata;

import com.talvebex.matrix.animation.AnimationManager;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.platform.media.SoundPlayer;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.GameSession;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏数据表的加载与访问。
 * 
 */
public final class GameDataBase extends AnimationManager {
	// 以下三项在数据中按百为单位保存
	private int baseRate;
	private int rateValue;
	private int baseValue;
	private byte tierA;
	private byte tierB;
	private int rawSkillFlags;
	/**
	 * Its length comes from a signed byte in the stream.
	 */
	private int[] flags;
	private short dataFlag;
	private EffectBase defaultEffect;
	// 按表类型(0..14)保存的数据表
	private StreamReadable[][] tables;
	// 以路径为键缓存的声音播放器
	private HashMap<String, SoundPlayer> soundPlayers = new HashMap<>();
	/**
	 * Six fixed slots. readData fills slot i together with refFirstPairs[i] and refSecondPairs[i].
	 */
	private IndexRef[] refs = new IndexRef[6];
	private short[][] refFirstPairs;
	private short[][] refSecondPairs;
	/**
	 * Three fixed slots, sized in the constructor and filled the same way as refs.
	 */
	private IndexRef[] extraRefs;
	private short[][] extraFirstPairs;
	private short[][] extraSecondPairs;

	public GameDataBase() {
		this.refFirstPairs = new short[6][2];
		this.refSecondPairs = new short[6][2];
		this.extraRefs = new IndexRef[3];
		this.extraFirstPairs = new short[3][2];
		this.extraSecondPairs = new short[3][2];
	}

	@Override
	public final void initialize(GameEngine engine) {
		// Builds the pack path once. The same path is used for the single stream that holds every
		// table.
		String path = AssetLoader.appendGameDataPath(new StringBuilder()).toString();
		// The 15 table slots are allocated before reading so that readData can fill them. Any
		// exception while reading is caught and printed, and tables not yet reached stay null.
		this.tables = new StreamReadable[15][];
		try (InputStream stream = AssetLoader.openStream(path);
				DataInputStream dataStream = new DataInputStream(stream)) {
			readData(dataStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration happens whether or not reading succeeded.
		super.register(this);
	}

	/**
	 * Casts every entry of table 5 to EquipmentTemplate, as readData creates them. Each entry is
	 * cleared before its list is emptied.
	 */
	public final void clearEquipmentEntries() {
		if (this.tables != null) {
			// Requires table 5 to have been read. The outer array exists as soon as initialize
			// starts, so a non-null tables is not proof of that.
			for (int i = 0; i < this.tables[5].length; i++) {
				EquipmentTemplate equipment = (EquipmentTemplate) this.tables[5][i];
				// Every entry of table 5 is created as EquipmentTemplate in readData. The list
				// cast is unchecked.
				for (EquipmentData entry : (List<EquipmentData>) equipment.equipments) {
					entry.dispose();
				}
				equipment.equipments.clear();
			}
		}
	}

	@Override
	public final void dispose() {
		clearEquipmentEntries();
		// Requires all 15 tables to be non-null, so initialize must have read every table.
		for (int t = 0; t < 15; t++) {
			for (int i = 0; i < this.tables[t].length; i++) {
				// Each entry releases its own data before its slot is nulled. For example,
				// EnemyData drops its id arrays here.
				this.tables[t][i].clear();
				this.tables[t][i] = null;
			}
			this.tables[t] = null;
		}
		this.tables = null;
		// Runs before soundPlayers is nulled, because releaseSoundPlayers does nothing when the
		// map is null.
		releaseSoundPlayers();
		this.soundPlayers = null;
		for (int i = 0; i < 6; i++) {
			this.refs[i].clear();
			this.refs[i] = null;
			this.refFirstPairs[i] = null;
			this.refSecondPairs[i] = null;
		}
		this.refs = null;
		this.refFirstPairs = null;
		this.refSecondPairs = null;
		for (int i = 0; i < 3; i++) {
			this.extraRefs[i].clear();
			this.extraRefs[i] = null;
			this.extraFirstPairs[i] = null;
			this.extraSecondPairs[i] = null;
		}
		this.extraRefs = null;
		this.extraFirstPairs = null;
		this.extraSecondPairs = null;
		this.flags = null;
	}

	private void readData(DataInputStream stream) throws IOException {
		// Stored in hundreds: a stored byte of 5 gives 500. The byte is signed, so a stored -1
		// gives -100.
		this.baseRate = stream.readByte() * 100;
		this.rateValue = stream.readByte() * 100;
		this.baseValue = stream.readByte() * 100;
		this.tierA = stream.readByte();
		this.tierB = stream.readByte();
		this.rawSkillFlags = stream.readInt();
		// The default effect's fields sit right after the five header bytes and the skill flag
		// int. EffectBase.readFrom consumes exactly those fields.
		this.defaultEffect = new EffectBase(this);
		this.defaultEffect.readFrom(stream);
		this.flags = new int[stream.readByte()];
		for (int i = 0; i < this.flags.length; i++) {
			this.flags[i] = stream.readInt();
		}
		for (int i = 0; i < this.refs.length; i++) {
			this.refs[i] = new IndexRef();
			this.refs[i].readFrom(stream);
			// Each reference is followed by four shorts: its first pair, then its second pair.
			this.refFirstPairs[i][0] = stream.readShort();
			this.refFirstPairs[i][1] = stream.readShort();
			this.refSecondPairs[i][0] = stream.readShort();
			this.refSecondPairs[i][1] = stream.readShort();
		}
		for (int i = 0; i < this.extraRefs.length; i++) {
			this.extraRefs[i] = new IndexRef();
			this.extraRefs[i].readFrom(stream);
			this.extraFirstPairs[i][0] = stream.readShort();
			this.extraFirstPairs[i][1] = stream.readShort();
			this.extraSecondPairs[i][0] = stream.readShort();
			this.extraSecondPairs[i][1] = stream.readShort();
		}
		this.dataFlag = stream.readShort();
		// 按表类型依次读取15张数据表
		for (int t = 0; t < 15; t++) {
			// Table sizes are signed shorts, and a table may be empty.
			short count = stream.readShort();
			this.tables[t] = new StreamReadable[count];
			for (int i = 0; i < count; i++) {
				StreamReadable entry;
				// The slot number alone decides the record class. Every getter and cast below
				// depends on these positions, so reordering cases breaks them.
				switch (t) {
				case 0:
					entry = new TaskData();
					break;
				case 1:
					entry = new SystemVariable();
					break;
				case 2:
					entry = new LocalizedText();
					break;
				case 3:
					entry = new ActionData();
					break;
				case 4:
					entry = new SkillData(this);
					break;
				case 5:
					entry = new EquipmentTemplate(this);
					break;
				case 6:
					entry = new ItemInfo(this);
					break;
				case 7:
					entry = new CharacterDefinition(this);
					break;
				case 8:
					entry = new IndexTable();
					break;
				case 9:
					entry = new ExtendedPropertyTable();
					break;
				case 10:
					entry = new EnemyData(this);
					break;
				case 11:
					entry = new ProductTable();
					break;
				case 12:
					entry = new StringRecord();
					break;
				case 13:
					entry = new CompositeSprite(this);
					break;
				case 14:
					entry = new IndexRef();
					break;
				default:
					throw new IllegalArgumentException("gamedataFactory : type error!");
				}
				// The entry is stored before it is read, so a read that throws still leaves a
				// partly filled record in its slot.
				this.tables[t][i] = entry;
				this.tables[t][i].readFrom(stream);
			}
		}
		// The arguments are passed by slot: skills gets table 4, actions gets table 7 (character
		// definitions), goods gets 6, equipments gets 5, indexRefs gets 14 and sprites gets 13.
		short[] animationIds = collectAnimationIds(this.defaultEffect, getSkillDatas(), this.tables[7], getGoodsDatas(),
				getEquipments(), this.tables[14], this.tables[13]);
		StringBuilder builder = AssetLoader.appendDirectory(AssetLoader.appendDirectory(new StringBuilder(),
				(byte) 6), (byte) 10);
		// atlas is the inherited field that onNotify assigns. The builder is passed along for
		// reuse.
		atlas.loadSpriteArray(builder.toString(), animationIds, builder);
	}

	// 收集所有数据引用的资源id，去除重复
	private short[] collectAnimationIds(EffectBase effect, StreamReadable[] skills, StreamReadable[] actions,
			StreamReadable[] goods, StreamReadable[] equipments, StreamReadable[] indexRefs, StreamReadable[] sprites) {
		// Duplicates are skipped with List.contains, so the first-seen order is kept. For example,
		// ids 3, 5, 3 produce [3, 5]. The cost grows with the square of the id count.
		List<Short> list = new ArrayList<>();
		short id = effect.getTypeId();
		if (!list.contains(id)) {
			list.add(id);
		}
		for (int i = 0; i < sprites.length; i++) {
			id = ((CompositeSprite) sprites[i]).getFrameId();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < skills.length; i++) {
			id = ((SkillData) skills[i]).getTypeId();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < actions.length; i++) {
			id = ((CharacterDefinition) actions[i]).getTypeId();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < goods.length; i++) {
			id = ((ItemInfo) goods[i]).getTypeId();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < equipments.length; i++) {
			id = ((EquipmentTemplate) equipments[i]).getTypeId();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < indexRefs.length; i++) {
			// IndexRef values are already decremented, so an empty reference adds -1 to the list.
			id = ((IndexRef) indexRefs[i]).getIndex();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		// The fixed header references contribute their indices after all table entries.
		for (int i = 0; i < this.refs.length; i++) {
			id = this.refs[i].getIndex();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		for (int i = 0; i < this.extraRefs.length; i++) {
			id = this.extraRefs[i].getIndex();
			if (!list.contains(id)) {
				list.add(id);
			}
		}
		short[] ids = new short[list.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = list.get(i);
		}
		return ids;
	}

	public final int getBaseRate() {
		return this.baseRate;
	}

	public final int getRateValue() {
		return this.rateValue;
	}

	public final int getBaseValue() {
		return this.baseValue;
	}

	public final byte getTierA() {
		return this.tierA;
	}

	public final byte getTierB() {
		return this.tierB;
	}

	public final int getRawSkillFlags() {
		return this.rawSkillFlags;
	}

	public final int[] getFlags() {
		return this.flags;
	}

	public final StreamReadable[] getTasks() {
		return this.tables[0];
	}

	public final StreamReadable[] getProductTables() {
		return this.tables[11];
	}

	public final StreamReadable[] getSkillDatas() {
		return this.tables[4];
	}

	public final StreamReadable[] getEquipments() {
		return this.tables[5];
	}

	public final StreamReadable[] getGoodsDatas() {
		return this.tables[6];
	}

	public final StreamReadable[] getActionDatas() {
		return this.tables[7];
	}

	public final StreamReadable[] getHeroDatas() {
		return this.tables[9];
	}

	public final StreamReadable[] getEnemyDatas() {
		return this.tables[10];
	}

	public final StreamReadable[] getSystemVariates() {
		return this.tables[1];
	}

	public final StreamReadable[] getActorDescriptions() {
		return this.tables[2];
	}

	public final StreamReadable[] getAuxiliaryDatas() {
		return this.tables[3];
	}

	public final StreamReadable[] getCompositeSprites() {
		return this.tables[13];
	}

	public final StreamReadable[] getIndexRefs() {
		return this.tables[14];
	}

	public final IndexRef getRef(int index) {
		return this.refs[index];
	}

	public final IndexRef getExtraRef(int index) {
		return this.extraRefs[index];
	}

	public final short[] getRefFirstPair(int index) {
		return this.refFirstPairs[index];
	}

	public final short[] getExtraFirstPair(int index) {
		return this.extraFirstPairs[index];
	}

	public final short[] getRefSecondPair(int index) {
		return this.refSecondPairs[index];
	}

	public final short[] getExtraSecondPair(int index) {
		return this.extraSecondPairs[index];
	}

	public final EffectBase getDefaultEffect() {
		return this.defaultEffect;
	}

	public final void resetSystemVariates() {
		// Every entry of table 1 is a SystemVariable, so each one is reset in table order.
		StreamReadable[] variates = this.tables[1];
		for (StreamReadable variate : variates) {
			((SystemVariable) variate).reset();
		}
	}

	@Override
	public final void onNotify(Object source) {
		// Only the animation manager (slot 1) is handled. The index file is opened under the same directory
		// codes, 6 then 10, that readData uses for the pack.
		if (source instanceof com.talvebex.matrix.ui.animation.AnimationManager) {
			// The index file sits under the same directory codes as the pack path in readData: 6,
			// then 10.
			StringBuilder builder = AssetLoader.appendIndexFile(AssetLoader.appendDirectory(AssetLoader.appendDirectory(new StringBuilder(),
					(byte) 6), (byte) 10));
			atlas = ((com.talvebex.matrix.ui.animation.AnimationManager) source).loadSet(builder.toString());
		}
	}

	public final short getDataFlag() {
		return this.dataFlag;
	}

	public final SoundPlayer getSoundPlayer(int index, int mode) {
		StringBuilder builder = new StringBuilder();
		// The entry in table 12 supplies the file name. The full path doubles as the cache key.
		StringRecord sound = (StringRecord) this.tables[12][index];
		StringBuilder pathBuilder = AssetLoader.appendFileName(AssetLoader.appendDirectory(AssetLoader.appendDirectory(builder,
				(byte) 6), (byte) 10), sound.getText());
		String key = pathBuilder.toString();
		SoundPlayer player = this.soundPlayers.get(key);
		if (player == null) {
			// Mode 0 loads a sound effect and mode 1 loads music. With any other mode the player
			// stays null and null is cached. The map then returns null again, so the lookup
			// repeats on every call.
			switch (mode) {
			case 0:
				player = GameSession.loadSound(pathBuilder);
				break;
			case 1:
				player = GameSession.loadMusic(pathBuilder);
				break;
			default:
				break;
			}
			// Only a cache miss stores a player. A later call with a different mode for the same
			// path returns the cached player unchanged.
			this.soundPlayers.put(key, player);
		}
		return player;
	}

	public final void releaseSoundPlayer(int index) {
		StringBuilder builder = new StringBuilder();
		StringRecord sound = (StringRecord) this.tables[12][index];
		String key = AssetLoader.appendFileName(AssetLoader.appendDirectory(AssetLoader.appendDirectory(builder,
				(byte) 6), (byte) 10), sound.getText()).toString();
		// If stop or close throws, the exception is printed and the entry stays in the map.
		try {
			SoundPlayer player = this.soundPlayers.get(key);
			if (player != null) {
				player.stop();
				player.close();
				this.soundPlayers.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void releaseSoundPlayers() {
		if (this.soundPlayers != null) {
			try {
				// An exception from any player ends the loop and skips clear, so the remaining
				// players stay in the map. A cached null player throws at stop.
				for (String key : this.soundPlayers.keySet()) {
					SoundPlayer player = this.soundPlayers.get(key);
					player.stop();
					player.close();
				}
				this.soundPlayers.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final SystemVariable getSystemVariate(int index) {
		return (SystemVariable) this.tables[1][index];
	}

	public final TaskData getTask(int index) {
		return (TaskData) this.tables[0][index];
	}

	public final ItemInfo getGoods(int index) {
		return (ItemInfo) this.tables[6][index];
	}

	public final ExtendedPropertyTable getHeroData(int index) {
		return (ExtendedPropertyTable) this.tables[9][index];
	}

	public final EnemyData getEnemyData(int index) {
		return (EnemyData) this.tables[10][index];
	}

	public final EquipmentTemplate getEquipment(int index) {
		return (EquipmentTemplate) this.tables[5][index];
	}

	public final LocalizedText getActorDescription(int index) {
		return (LocalizedText) this.tables[2][index];
	}

	public final SkillData getSkillData(int index) {
		return (SkillData) this.tables[4][index];
	}

	@Override
	public final boolean loadAnimation(short s) {
		// Returns false for every id.
		return false;
	}
}
