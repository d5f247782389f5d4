package com.talvebex.matrix.world.tilemap;

import com.talvebex.common.geometry.shapes.Shape;
import com.talvebex.common.operators.geometry.Hitbox;
import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.sprite.TileSet;
import com.talvebex.matrix.tilemap.TileFrame;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One map: background cells, terrain layers, the depth-sorted tiles and their draw regions, plus
 * the camera shared by all maps (static).
 * <p>
 * File layout (big-endian): short columns, rows, tileWidth, tileHeight, options; per cell short
 * tile set (-1 none), tile, transform; byte layer count, per layer one byte per cell; short frame
 * count + TileFrames; short tile count, per tile short frame, x, y, layer, width, height; short
 * region count, per region short x, y, width, height, short n, short[n] tile indices.
 * Terrain layer 2 blocks where it holds 127.
 */
public class TileMap {

	/** Terrain value of a wall cell in layer 2. */
	public static final byte WALL = 127;

	private static float cameraX;
	private static float cameraY;
	private static short shakeX;
	private static short shakeY;
	private static int marginX;
	private static int marginY;
	private static int screenWidth;
	private static int screenHeight;

	private final TileSet[] chunks;
	private short columns;
	private short rows;
	private short tileWidth;
	private short tileHeight;
	private short options;
	private short[] cells;
	private byte[][] layers;
	private byte[] marks;
	private TileFrame[] frames;
	private Tile[] tiles;
	private Shape[] regions;
	private short[][] regionTiles;
	private Shape viewBounds;
	private Rect bounds;

	public TileMap(TileSet[] chunks) {
		this.chunks = chunks;
	}

	public final void load(String path) throws IOException {
		DataInputStream in = new DataInputStream(AssetLoader.open(path));
		columns = in.readShort();
		rows = in.readShort();
		tileWidth = in.readShort();
		tileHeight = in.readShort();
		options = in.readShort();
		int count = columns * rows;
		cells = new short[count * 3];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = in.readShort();
		}
		layers = new byte[in.readByte()][];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new byte[count];
			in.readFully(layers[i]);
		}
		marks = new byte[count];
		frames = new TileFrame[in.readShort()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new TileFrame();
			frames[i].read(in, chunks);
		}
		tiles = new Tile[in.readShort()];
		for (int i = 0; i < tiles.length; i++) {
			TileFrame frame = frames[in.readShort()];
			tiles[i] = new Tile(in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), frame);
		}
		short regionCount = in.readShort();
		if (regionCount > 0) {
			regions = new Shape[regionCount];
			regionTiles = new short[regionCount][];
			for (int i = 0; i < regionCount; i++) {
				regions[i] = new Shape(in.readShort(), in.readShort(), in.readShort(), in.readShort());
				regionTiles[i] = new short[in.readShort()];
				for (int j = 0; j < regionTiles[i].length; j++) {
					regionTiles[i][j] = in.readShort();
				}
			}
		}
		in.close();
		bounds = new Rect(0, 0, getWidth(), getHeight());
	}

	/** Sizes the view to the virtual screen and places the map in it. */
	public final void setSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		marginX = getWidth() < width ? (width - getWidth()) / 2 : 0;
		marginY = getHeight() < height ? (height - getHeight()) / 2 : 0;
		scrollTo(getCameraX() + width / 2, getCameraY() + height / 2);
	}

	/** Centres the view on (x, y), kept inside the bounds. */
	public final void scrollTo(int x, int y) {
		Rect r = bounds != null ? bounds : new Rect(0, 0, getWidth(), getHeight());
		cameraX = clamp(x - screenWidth / 2, r.x, r.x + r.width - screenWidth);
		cameraY = clamp(y - screenHeight / 2, r.y, r.y + r.height - screenHeight);
	}

	private static int clamp(int v, int min, int max) {
		return max < min ? min : v < min ? min : v > max ? max : v;
	}

	public final void draw(Graphics g, int viewX, int viewY) {
		int ox = marginX - viewX;
		int oy = marginY - viewY;
		int c0 = Math.max(0, viewX / tileWidth);
		int r0 = Math.max(0, viewY / tileHeight);
		int c1 = Math.min(columns - 1, (viewX + screenWidth) / tileWidth);
		int r1 = Math.min(rows - 1, (viewY + screenHeight) / tileHeight);
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				int k = (r * columns + c) * 3;
				short set = cells[k];
				if (set >= 0 && chunks[set] != null) {
					// Tile sets draw a tile with its top-left corner at the given point.
					chunks[set].draw(g, cells[k + 1], ox + c * tileWidth, oy + r * tileHeight, cells[k + 2], 1f, 1f, 0f, 0f, 0f, (byte) -1);
				}
			}
		}
	}

	/** Debug overlay: walls red, marked cells blue. */
	public final void drawOverlay(Graphics g, int viewX, int viewY) {
		for (int i = 0; i < marks.length; i++) {
			int x = (i % columns) * tileWidth - viewX + marginX;
			int y = (i / columns) * tileHeight - viewY + marginY;
			if (getTerrainAt(i) == WALL) {
				g.setColor(0x80FF0000);
				g.fillRect(x, y, tileWidth, tileHeight);
			} else if (marks[i] != 0) {
				g.setColor(0x800000FF);
				g.fillRect(x, y, tileWidth, tileHeight);
			}
		}
	}

	private byte getTerrainAt(int cell) {
		return layers.length > 2 ? layers[2][cell] : 0;
	}

	private int cellAt(int x, int y) {
		if (x < 0 || y < 0) {
			return -1;
		}
		int c = x / tileWidth;
		int r = y / tileHeight;
		return c < columns && r < rows ? r * columns + c : -1;
	}

	/** Marks the cell under pixel (x, y): 0 free, 1 blocking actor, 2 passable actor. */
	public final void markCell(short x, short y, byte mark) {
		int cell = cellAt(x, y);
		if (cell >= 0) {
			marks[cell] = mark;
		}
	}

	public final void highlight(short x, short y, byte mark) {
		markCell(x, y, mark);
	}

	/** Pixel (x, y) is on the map and no wall; withActors also refuses cells a blocking actor holds. */
	public final boolean isWalkable(int x, int y, boolean withActors) {
		int cell = cellAt(x, y);
		return cell >= 0 && getTerrainAt(cell) != WALL && (!withActors || marks[cell] != 1);
	}

	/** 1 where pixel (x, y) cannot be entered, else the shade when shaded, else 0. */
	public final byte probe(int x, int y, boolean withActors, byte shade, boolean shaded) {
		if (!isWalkable(x, y, withActors)) {
			return 1;
		}
		return shaded ? shade : 0;
	}

	/** Terrain value of cell (column, row) in layer. */
	public final byte getTile(byte layer, int column, int row) {
		if (layer >= layers.length || column < 0 || row < 0 || column >= columns || row >= rows) {
			return 0;
		}
		return layers[layer][row * columns + column];
	}

	public final int getTileValue(byte layer, int column, int row) {
		return getTile(layer, column, row);
	}

	/** Terrain value under pixel (x, y); outside the map counts as wall. */
	public final byte getTerrain(byte layer, int x, int y) {
		int cell = cellAt(x, y);
		return cell < 0 ? WALL : layer < layers.length ? layers[layer][cell] : 0;
	}

	/** Cell indices whose layer-4 value is the list index. */
	public final List cellsOf(byte list) {
		List result = new ArrayList();
		if (layers.length > 4) {
			for (int i = 0; i < layers[4].length; i++) {
				if (layers[4][i] == list) {
					result.add(Integer.valueOf(i));
				}
			}
		}
		return result;
	}

	/** The hitbox touches a wall. */
	public final boolean collides(Hitbox box) {
		for (int y = box.y; y < box.y + box.height; y = nextStep(y, tileHeight, box.y + box.height - 1)) {
			for (int x = box.x; x < box.x + box.width; x = nextStep(x, tileWidth, box.x + box.width - 1)) {
				if (getTerrain((byte) 2, x, y) == WALL) {
					return true;
				}
			}
		}
		return false;
	}

	private static int nextStep(int v, int step, int last) {
		return v < last && v + step > last ? last : v + step;
	}

	public final TileMap getCollisionChecker() {
		return this;
	}

	public final short[] getCells() {
		return cells;
	}

	public final TileFrame[] getFrames() {
		return frames;
	}

	public final Tile[] getTiles() {
		return tiles;
	}

	public final Shape[] getRegions() {
		return regions;
	}

	public final short[][] getRegionTiles() {
		return regionTiles;
	}

	public final boolean hasOption(int option) {
		return (options & option) != 0;
	}

	public final short getTileWidth() {
		return tileWidth;
	}

	public final short getTileHeight() {
		return tileHeight;
	}

	public final short getTileSize() {
		return tileWidth;
	}

	public final int getColumns() {
		return columns;
	}

	public final int getWidth() {
		return columns * tileWidth;
	}

	public final int getHeight() {
		return rows * tileHeight;
	}

	public final int getPixelWidth() {
		return getWidth();
	}

	public final int getPixelHeight() {
		return getHeight();
	}

	public final int getMapWidth() {
		return getWidth();
	}

	public final int getMapHeight() {
		return getHeight();
	}

	public final short getViewWidth() {
		return (short) screenWidth;
	}

	public final short getViewHeight() {
		return (short) screenHeight;
	}

	public final Shape getViewBounds() {
		return viewBounds;
	}

	public final void setViewBounds(Shape bounds) {
		viewBounds = bounds;
	}

	/** The camera's scroll bounds; callers may widen them in place. */
	public final Rect getBounds() {
		return bounds;
	}

	public final void release() {
		cells = null;
		layers = null;
		marks = null;
		frames = null;
		tiles = null;
		regions = null;
		regionTiles = null;
	}

	/** Drops the transient view state (shake) left from the previous map; the camera stays. */
	public static void clearCache() {
		shakeX = shakeY = 0;
	}

	// ---------------------------------------------------------------- shared camera

	public static int getCameraX() {
		return (int) cameraX;
	}

	public static int getCameraY() {
		return (int) cameraY;
	}

	public static void moveCameraX(float dx) {
		cameraX += dx;
	}

	public static void moveCameraY(float dy) {
		cameraY += dy;
	}

	public static short getShakeX() {
		return shakeX;
	}

	public static short getShakeY() {
		return shakeY;
	}

	public static void setShakeX(short x) {
		shakeX = x;
	}

	public static void setShakeY(short y) {
		shakeY = y;
	}

	/** Width of the bar left and right of a map narrower than the screen. */
	public static int getMarginX() {
		return marginX;
	}

	public static int getMarginY() {
		return marginY;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	/** Draw offset of the map on the screen. */
	public static short getOffsetX() {
		return 0;
	}

	public static short getOffsetY() {
		return 0;
	}

	public static int getViewX() {
		return getCameraX();
	}

	public static int getViewY() {
		return getCameraY();
	}

	public static int getViewOffsetX() {
		return shakeX;
	}

	public static int getViewOffsetY() {
		return shakeY;
	}

	public static int getViewBaseX() {
		return marginX;
	}

	public static int getViewBaseY() {
		return marginY;
	}

	/** Map position of the screen's top-left corner. */
	public static int getOriginX() {
		return getCameraX() - marginX;
	}

	public static int getOriginY() {
		return getCameraY() - marginY;
	}

	/** Visible map area: left/top edge. */
	public static int getMinX() {
		return getCameraX();
	}

	public static int getMinY() {
		return getCameraY();
	}

	/** Visible map area: right/bottom edge. */
	public static int getMaxX() {
		return getCameraX() + screenWidth;
	}

	public static int getMaxY() {
		return getCameraY() + screenHeight;
	}

	public static int getPosX() {
		return getMaxX();
	}

	public static int getPosY() {
		return getMaxY();
	}

	/** View origin with shake, less the margin given by getPreviousX. */
	public static int getCurrentX() {
		return getCameraX() + shakeX;
	}

	public static int getCurrentY() {
		return getCameraY() + shakeY;
	}

	public static int getPreviousX() {
		return marginX;
	}

	public static int getPreviousY() {
		return marginY;
	}

	public static int getHitWidth() {
		return screenWidth;
	}

	public static int getHitHeight() {
		return screenHeight;
	}

	public static int getBoundsWidth() {
		return screenWidth;
	}

	public static int getBoundsHeight() {
		return screenHeight;
	}

	/** Auto-scroll step and direction mode (0 up, 1 down, 2 left, 3 right); no map here auto-scrolls (step 0). */
	public static int getStepSize() {
		return 0;
	}

	public static int getMoveMode() {
		return 0;
	}
}
