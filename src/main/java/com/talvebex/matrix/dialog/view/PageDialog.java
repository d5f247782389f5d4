/*
 * Shows a text command as a dialog paged two wrapped lines at a time, with optional colored runs
 * and an optional choice list. open builds the form and leaves finished true. setup, given the
 * form's controls, wraps the text into pages and color spans and clears finished. drawContent and
 * drawPage paint the current two lines. update pages forward on a key press through scrollPage,
 * and paging past the last line closes the form.
 */
package com.talvebex.matrix.dialog.view;

import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.platform.graphics.Font;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.input.KeyInput;
import com.talvebex.matrix.util.ItemFlags;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.gamedata.ActionData;
import com.talvebex.matrix.gamedata.StreamReadable;
import com.talvebex.matrix.gamedata.LocalizedText;
import com.talvebex.matrix.action.TextCommand;
import com.talvebex.matrix.ui.widget.ControlGroup;
import com.talvebex.matrix.ui.widget.DialogForm;
import com.talvebex.matrix.ui.widget.ListItem;
import com.talvebex.matrix.ui.widget.PlainItem;
import com.talvebex.matrix.ui.widget.ThemedWidget;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.queues.resources.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面文本对话框
 * */
public class PageDialog extends DialogBase {

	private static final String LINE_BREAK = "\n";

	/**
	 * An opening tag is this prefix, eight hex digits and one more character, twelve characters in
	 * all; parseTags deletes it whole.
	 */
	private static final String TAG_LEFT = "[0X";
	/**
	 * Closing tag of a colored run; the backslash is escaped, so it is three characters long.
	 */
	private static final String TAG_RIGHT = "[\\]";

	/**对话框*/
	DialogForm dialog;
	/**描述视图*/
	PlainItem view2;
	/**描述区标签*/
	ThemedWidget descLabel;
	/**台词标签*/
	ThemedWidget titleLabel;
	/**选项列表*/
	ControlGroup listView;

	/**物品名称(可能为NULL)*/
	String itemName;

	/**
	 * One shared instance, added by addListeners, and by setup when the command has no choice
	 * list.
	 */
	MouseMoveHandler repaintListener = new UpdateListener(this);

	/**
	 * 动画集
	 */
	private AnimationSet renderCache;
	/**
	 * 图标动画播放器
	 */
	FrameBuffer renderer;

	/**文本命令*/
	TextCommand entry;
	/**详细的动作数据实例*/
	ActionData detail;
	/**分行后的文本列表*/
	List pages;

	/**
	 * Color spans over the tag-free text: x holds the color, y the start index, width the length,
	 * and offset a remainder that drawPage carries to the next line.
	 */
	List lineSpans;
	/**界面展示初始坐标*/
	int left,top;
	/**是否已结束*/
	boolean finished;

	/**
	 * Index in pages of the first of the two shown lines; scrollPage advances it by two.
	 */
	private int pageIndex;
	/**
	 * Total length of the lines already paged past; drawPage adds it to map a line's characters
	 * onto span indices.
	 */
	private int charOffset;

	public PageDialog(){}


	/**
	 * 绘制对话内容
	 * @param g 画图对象
	 */
	final void drawContent(Graphics g)
	{
		// Level 0 without a title label draws the item name, if any, on the first row and moves
		// the text down one row. With a title label, and at level 1, the text starts on the first
		// row; other levels draw nothing.
		switch(this.entry.getLevel())
		{
			case 0:
				if(this.titleLabel==null)
				{
					if(this.itemName!=null)
					{
						g.setFont(this.drawer);
						g.setColor(this.entry.getValue3());
						this.drawer.setSize(this.entry.getKind());
						this.drawer.setStyle(this.view2.getFontFace(), this.view2.getFontStyle());
						g.drawString(this.itemName, left, top, 20);
					}
					drawPage(g, 1);
					break;
				}
				drawPage(g, 0);
				break;
			case 1:
				drawPage(g, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * 绘制图标动画帧
	 * @param g 画图对象
	 * @param x X坐标
	 * @param y Y坐标
	 */
	final void drawIcon(Graphics g, int x, int y)
	{
		// A value of -1 from getY means no icon, and -1 from getWidth means no frame; otherwise
		// that frame of the sprite is drawn at scale 1.
		short iconId = this.entry.getY();
		if(iconId!=-1)
		{
			com.talvebex.matrix.ui.animation.Font sprite = controller.getSprite(iconId);
			if(sprite!=null)
			{
				com.talvebex.matrix.ui.animation.Font animation = sprite;
				short frameIndex = this.entry.getWidth();
				if(animation!=null && frameIndex!=-1)
				{
					Frame frame = animation.getFrames()[frameIndex];
					renderer.setFrame(frame);
					renderer.draw(g, frame, x, y, this.entry.isVisible(), 1.0F, 1.0F);
				}
			}
		}
	}

	/**
	 * 打开文本对话框
	 * @param command 文本命令
	 */
	public final void open(TextCommand command)
	{
		// The renderer is built once from the host atlas and kept across opens; reset clears it
		// for each command.
		if(renderer==null)
		{
			this.renderCache = controller.getHost().getAtlas();
			renderer = new FrameBuffer(renderCache);
		}
		renderer.reset();

		// A locked command pauses the controller update in DialogBase while the dialog is shown.
		this.setPaused(command.isLocked());

		//读取选项用的动作数据
		if(command.isHidden())this.detail = (ActionData) GameApi.getInstance().getGameDataAddin().getAuxiliaryDatas()[command.getMaxValue()];

		this.entry = command;
        DialogForm form = UiManager.getInstance().createDialog((int)entry.getX()+".u");
        form.showDialog();
        attachListener(form);
        // finished stays true until setup wraps the text, so update cannot page before the form's
        // controls exist.
        finished = true;
	}

	public final void addListeners(UiControl... controls)
	{
		for(UiControl c : controls)
		{
			c.addMouseMoveHandler(repaintListener);
		}
	}

	/**
	 * 属性设置
	 * @param form 对话框
	 * @param info 描述视图
	 * @param desc 描述区标签
	 * @param title 台词标签
	 * @param choices 选项列表
	 */
	public final void setup(DialogForm form, PlainItem info, ThemedWidget desc, ThemedWidget title, ControlGroup choices)
	{
		this.dialog = form;
		this.dialog.removeBasePaintEvent();

		this.dialog.addCloseListener(new ResetListener(this));
		this.descLabel = desc;
		if(this.descLabel!=null)
		{
			this.descLabel.removeBasePaintEvent();
			this.descLabel.addListener(new PaintListener(this, desc));
		}
		this.view2 = info;
		this.titleLabel = title;

		StreamReadable[] items = GameApi.getInstance().getGameDataAddin().getActorDescriptions();
		short imageID = this.entry.getTargetId();

		// A target id of -1 means no item name; otherwise the actor description at that index is
		// cast to LocalizedText and its name formatted.
		this.itemName = imageID == -1 ? null : ItemFlags.format(((LocalizedText) items[imageID]).getName());
		//有选项数据时填充选项列表，否则为控件添加监听器
		if(this.entry.isHidden())
		{
			// Choice branch: detail was loaded by open under this same hidden flag, and the title
			// shows its text while the list gets one cloned row per text id.
			this.listView = choices;
			this.listView.addListener(new ConfirmListener(this,choices));

			this.titleLabel.setText(this.detail.getText());
			int[] texts = this.detail.getValues();
			for(int i=0;i<texts.length;i++)
			{
				ListItem item = (ListItem) this.listView.getSrcListItem().clone();
				item.setText(GameApi.getInstance().getText(texts[i]));
				this.listView.add(item);
			}
		}
		else
		{
			// Without choices, mouse moves over the view, the description and the form all go to
			// repaintListener, and the title takes its color and size from the command.
			this.view2.addMouseMoveHandler(repaintListener);
			if(this.descLabel!=null)this.descLabel.addMouseMoveHandler(repaintListener);
			this.dialog.addMouseMoveHandler(repaintListener);
			if(this.titleLabel!=null)
			{
				this.titleLabel.setForeColor(this.entry.getValue3());
				this.titleLabel.setFontSize(this.entry.getKind());
				this.titleLabel.addListener(new TextUpdateListener(this));
			}
		}

		this.view2.addListener(new ContentHandler(this));

		// Paging restarts at the view's client origin, and the text is wrapped to the client width
		// using drawer sized and styled like the view.
		pageIndex = 0;
		left = this.view2.getClientRectangle().x;
		top = this.view2.getClientRectangle().y;
		int maxWidth = this.view2.getClientRectangle().width;
		String text = ItemFlags.format(this.entry.getText2());
		// lineSpans must exist before wrapText runs, because parseTags fills it and dropSpanChar
		// adjusts it.
		lineSpans = new ArrayList();
		this.drawer.setSize(this.view2.getFontSize());
		this.drawer.setStyle(this.view2.getFontFace(), this.view2.getFontStyle());
		// The empty patten leaves breaks to newlines, width and findBreak's space rule.
		this.pages = this.wrapText(text,this.drawer,maxWidth,"");
		charOffset = 0;
		finished = false;
	}

	/**
	 * 页面对话框，向前翻页
	 */
	final void scrollPage()
	{
		if(this.pages!=null)
		{
			int len;
			// Adds the lengths of the two shown lines to charOffset; lines past the end add
			// nothing. With lines of length 10, 8 and 5, the first call gives charOffset 18 and
			// pageIndex 2. The second gives 23 and pageIndex 4, which passes the end, so it sets
			// finished and closes the form.
			int l = pageIndex+2;
			for(int i=pageIndex;i<l;i++)
			{
				if(i<this.pages.size())
				{
					len = charOffset + ((String) this.pages.get(i)).length();
					charOffset = len;
				}
			}
			this.pageIndex += 2;
			if(this.pageIndex>=this.pages.size())
			{
				finished = true;
				this.dialog.close();
			}
		}
	}

	/**
	 * 按键触发时执行翻页动作
	 */
	@Override
	public final void update()
	{
		super.update();
		// The pause flag only gates the base update; paging still runs while paused once setup has
		// cleared finished.
		if(!finished
			&& KeyInput.isPressed(65536))scrollPage();
	}


	@Override
	public final void release()
	{
		super.release();

		itemName = null;

		this.dialog = null;
		this.view2 = null;
		this.descLabel = null;
		this.renderCache = null;
		// Unlike resetRenderer, this releases the renderer and nulls it, so the next open builds a
		// new one.
		if(renderer!=null)
		{
			renderer.release();
			renderer = null;
		}
		if(this.pages!=null)
		{
			this.pages.clear();
			this.pages = null;
		}
		if(this.lineSpans!=null)
		{
			this.lineSpans.clear();
			this.lineSpans = null;
		}
	}

	/* Form-close resets (ResetListener) and the choice made (ConfirmListener). */

	final void resetPages()
	{
		this.pages = null;
	}

	final void resetLineSpans()
	{
		this.lineSpans = null;
	}

	final void resetRenderer()
	{
		if(renderer!=null)renderer.reset();
	}

	final void resetTextState()
	{
		this.itemName = null;
	}

	final void resetViewState()
	{
		this.dialog = null;
		this.view2 = null;
		this.descLabel = null;
		this.titleLabel = null;
		this.listView = null;
	}

	final void resetScrollState()
	{
		this.pageIndex = 0;
	}

	final void resetCharOffset()
	{
		this.charOffset = 0;
	}

	/** Ends the text: no paging or painting until the next setup. */
	final void rebuildPages()
	{
		this.finished = true;
	}

	final void refreshSelection()
	{
		this.finished = true;
	}

	/**
	 * Linear scan for the first span whose range from y up to y+width holds charIndex; null means
	 * the character has no color.
	 */
	private Bounds findSpan(int charIndex)
	{
		Bounds span;
		Bounds result = null;
		Iterator iterator = this.lineSpans.iterator();
		while (iterator.hasNext()) {
			span = (Bounds) iterator.next();
			if(charIndex>=span.y
				&& charIndex < (span.y+span.width))
			{
				result = span;
				break;
			}
		}
		return result;
	}

	/**
	 * 按页绘制文本，每页两行
	 * @param g 画图对象
	 * @param lineY 起始行偏移
	 */
	private void drawPage(Graphics g,int lineY)
	{
		// Nothing is drawn before setup builds pages and lineSpans, or once release or the resets
		// clear them.
		if(this.pages!=null && this.lineSpans!=null)
		{
			Font f = AudioManager.getFont(view2.getFontId());
			f.setSize(view2.getFontSize());
			f.setStyle(view2.getFontFace(), view2.getFontStyle());
			g.setFont(f);

			// Each row sits one font height below the last; lineY moves both rows down by whole
			// rows.
			int baseY = f.getHeight();

			int x,y;
			String pageText,text;
			int fcharIndex;
			Bounds span;
			int currentPageTextLen;
			int charCount;
			int offset = 0;
			for(int i=0;i<2;i++)
			{
				x = left;
				// fcharIndex is a line index into pages; only the lines at pageIndex and
				// pageIndex+1 are drawn.
				fcharIndex = pageIndex+i;
				if(fcharIndex<this.pages.size())
				{
					pageText = (String) this.pages.get(fcharIndex);
					y = top+(i+lineY)*baseY;
					//绘制描述文本
					if(this.lineSpans.size()>0)
					{
						if(i>0)
						{
							// When drawing the second line, offset becomes the first shown line's
							// length; i is 1 there, so the multiply changes nothing.
							offset += ((String) this.pages.get(fcharIndex-1)).length()*i;
						}
						for(int j=0;j<pageText.length();j++)
						{
							//检查当前绘制字符的颜色Span, charOffset+j+offset表示在pageText的第i个页面中，第j个字符在已经绘制的所有文本中的下标
							span = findSpan(this.charOffset+j+offset);
							if(span!=null)
							{
								g.setColor(span.x);
								// A colored run is drawn in one piece up to its span end. If it
								// runs past the line end, the overflow is stored in span.offset
								// and becomes the run length on the next line. Example: a width-12
								// span starting at j 5 on a 10-character line gives end 17,
								// clipped to 10 with offset 7, so the next line draws its
								// characters 0 to 6 in that color.
								if(span.offset>0)currentPageTextLen = span.offset+j;
								else currentPageTextLen = span.width+j;
								if(currentPageTextLen>pageText.length())
								{
									span.offset = currentPageTextLen-pageText.length();
									currentPageTextLen = pageText.length();
								}
								text = pageText.substring(j,currentPageTextLen);
								// Moves j to the last drawn character, so the loop increment
								// resumes just after the run.
								j += currentPageTextLen-j-1;
							}
							//span为NULL，表示当没有颜色设置的话，把当前的下一个非NULL的Span之前的所有字符都绘制出来(需按照当前下标+charOffset)
							else
							{
								g.setColor(this.view2.getForeColor());
								charCount = 0;
								// Uncolored run: counts the following characters that have no
								// span, so everything up to the next colored character is drawn in
								// one call in the view's fore color.
								for(int k=j+1;k<pageText.length();k++)
								{
									if(this.findSpan(this.charOffset+k+offset)==null)charCount++;
									else break;
								}
								text = pageText.substring(j,j+charCount+1);
								j += charCount;
							}
							g.drawString(text, x, y, 20);
							// Moves x by the run's width so the next run continues on the same
							// row.
							x += f.stringWidth(text);
						}
					}
					else
					{
						// Without any spans, the whole line is drawn in one call.
						g.setColor(this.view2.getForeColor());
						g.drawString(pageText, x, y, 20);
					}
				}
			}
		}
	}

	/**
	 * 文本内容data解析tag字符的功能
	 * @param data
	 * @param lineSpans 保存分页绘制的文字颜色开始坐标、移动位置、文字长度
	 * @return 去除TAG字符后的文本内容
	 */
	private String parseTags(String data,List lineSpans)
	{
		Bounds span;
		// buf is edited in place while data is cut after each closing tag; total and runningTotal
		// map positions in the cut data back onto buf.
		StringBuffer buf = new StringBuffer(data);
		int l = TAG_LEFT.length();
		int index = data.indexOf(TAG_LEFT);
	    int len = TAG_RIGHT.length();
	    int total = 0;
	    int runningTotal = 0;
	    while(index!=-1)
	    {
        	int colorEnd = index+l+8;
        	// The eight digits are parsed as a long and narrowed to int, which keeps the low 32
        	// bits, so values above 7FFFFFFF become negative ints.
        	int colorValue = (int) Long.parseLong(data.substring(index+l, colorEnd),16);
        	int end = data.indexOf(TAG_RIGHT);
        	if(end!=-1)
        	{
        		// The closing tag is deleted before the opening tag so the opening tag's earlier
        		// indices stay valid. Each pair removes 15 characters (12 opening, 3 closing).
        		// total gains end+2 per pair while data loses end+3, and the 14 subtracted per
        		// earlier pair covers the rest.
        		int currentEndIndex = total+end-(runningTotal*14);
        		buf.delete(currentEndIndex, currentEndIndex+len);
        		buf.delete(total+index-(runningTotal*14), total+colorEnd+1-(runningTotal*14));
        		// Example: "ab", then an opening tag at index 2 whose last character is at 13,
        		// three colored characters, and a closing tag at 17. This gives a span with start
        		// 2 and length 17-13-1 = 3, and buf keeps "ab" followed by those three characters.
        		span = new Bounds(this,colorValue, total+index-runningTotal*14, end-colorEnd-1);
        		lineSpans.add(span);
        		total += end+2;
        	}
        	data = data.substring(end+len);
        	index = data.indexOf(TAG_LEFT);
        	runningTotal++;
	    }
		return buf.toString();
	}

	/**
	 * 将文本按宽度拆分为行列表
	 * @param str 信息描述文本
	 * @param f 字体对象
	 * @param wordWrapWidth 文字环绕宽度
	 * @param patten 断行字符集合
	 * @return 行列表
	 */
	private List wrapText(String str,Font f, int wordWrapWidth, String patten)
    {
		List lines = new ArrayList();
		// Tags are removed first, so widths are measured on the visible text and lineSpans indexes
		// that same text.
		String source = parseTags(str, this.lineSpans);

        int i;
        int wordIndex = 1;
        // Position in the tag-free text (with dropped newlines removed) where source begins.
        int consumed = 0;
        try{
			//当源字符串不为空时
			while (!source.equals(""))
	        {
				// 查找换行符
	            i = source.indexOf(LINE_BREAK);
	            //判断当前字符串的长度是否大于界面宽度
	            if (i > 0 && f.stringWidth(source.substring(0, i)) > wordWrapWidth)
	            {
	                // A newline whose preceding text is too wide is ignored, and the line is cut
	                // by width instead.
	                i = -1;
	            }

	            // The cut is found by width here. wordIndex can exceed the rest's length only
	            // after a line was added, so lines.get below always finds an entry; a short rest
	            // is kept whole unless it is wider than the last line.
	            if (i == -1)
	            {
	            	//起始索引超出剩余文本长度时
	                if (wordIndex > source.length())
	                {
	            		//剩余文本比上一行宽时从1开始查找断点
	                	if(f.stringWidth(source) > f.stringWidth((String) lines.get(lines.size()-1)))
		                	i = this.findBreak(source, wordWrapWidth, 1, 1);
		                else
		                	i = source.length();
	                }
	                else
	                {
	                	// wordIndex is the previous line's length: if that many characters already
	                	// overflow, findBreak walks backward, otherwise forward, to the longest
	                	// prefix that fits.
	                	int m = f.stringWidth(source.substring(0, wordIndex));
	                	int n = 1;
	                	if(m > wordWrapWidth)n = -1;
	                	i = this.findBreak(source, wordWrapWidth, wordIndex, n);
	                }

	                // With a non-empty patten, the cut moves back to just after the nearest
	                // earlier character found in patten; if none is found, i keeps the width cut.
	                if (!patten.equals("") && i < source.length())
	                {
	                    int temp = i;
	                    do
	                    {
	                        //如果截取的那一个字符是patten里的情况
	                        if (patten.indexOf(source.substring(temp - 1, temp)) != -1)
	                        {
	                        	//temp个字符作为最终下标
	                            i = temp;
	                            break;
	                        }
	                        temp--;
	                    }
	                    while (temp != 0);
	                }
	            }

	            lines.add(source.substring(0, i));
	            consumed += i;

	            // A cut at the end of the rest ends the loop; any exception stops wrapping and
	            // keeps the lines found so far.
	            if (i == source.length())break;

	            source = source.substring(i);
	            String head = source.substring(0, 1);
	            // A newline right at the cut is consumed rather than kept in a line, so
	            // dropSpanChar shifts the spans after it back by one.
	            if (head.equals(LINE_BREAK))
	            {
	                source = source.substring(1);
	                dropSpanChar(consumed);
	            }
	            // The next width search starts from this line's length.
	            wordIndex = i;
	        }
        }catch(Exception e)
        {
        	System.out.println("getSubsection:"+e);
        }
		return lines;
	}

	/**
	 * Removes the character at index from the span ranges, so later spans stay aligned with the
	 * wrapped lines.
	 */
	private void dropSpanChar(int index)
	{
		// Example: removing index 12 shrinks a span at 10 of width 5 to width 4 and moves a span
		// at 20 to 19; spans that end at or before index are left as they are.
		Iterator iterator = this.lineSpans.iterator();
		while (iterator.hasNext()) {
			Bounds span = (Bounds) iterator.next();
			if(span.y > index)span.y--;
			else if(index < span.y+span.width)span.width--;
		}
	}

	private int findBreak(String str, int wordWrapWidth, int index, int adjust)
	{
		// Steps index by adjust (+1 forward, -1 back) until the first index characters fit and
		// index+1 do not. If index reaches the string length, the whole string fits and that
		// length is returned unchanged.
		if(index<str.length())
		{
			boolean found = false;
			do
			{
				if(drawer.stringWidth(str.substring(0, index)) <= wordWrapWidth
		    		&& drawer.stringWidth(str.substring(0, index + 1)) > wordWrapWidth)
				{
					found = true;
					break;
				}
				index += adjust;
			}while(index != str.length());

			if(!found)return index;
		}

		// Outside zh_CN, zh_TW and ja, the cut moves back to just after the last space at or
		// before it: "hello world" cut at 8 becomes 6, leaving "hello " as the line. Chinese and
		// Japanese text can break at any character.
		String language = GameApi.getInstance().getLanguage();
		boolean b = true;
		if(language.equals("zh_CN")
			|| language.equals("zh_TW")
			|| language.equals("ja"))
		{
			b = false;
		}
		//非中日文时回退到空格处断行
		if(b && index < str.length())
		{
			int space = str.lastIndexOf(' ', index);
			if(space != -1)index = space + 1;
		}
		return index;
	}
}
