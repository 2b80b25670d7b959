/*
 * Shows one record looked up by the "id" extra, with its icon in a left column and its HTML
 * content flowing down a text view beside the icon and then continuing in a second view below it.
 * onCreate sets up sharing, the font-size popup and the views, then calls init(), and a pre-draw
 * listener on the left column calls drawImageViewDone once its size is known to split the content
 * between the two views. Choosing a new font size saves it and calls init() again, which clears
 * imageMeasured so the next pre-draw splits the text again at the new size. Long-pressing the icon
 * offers to save it as a file.
 */
package com.selritra.zy64gua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selritra.zy64gua.asyncimage.AsyncImageUtil;
import com.selritra.zy64gua.db.GuaDetailDao;
import com.selritra.zy64gua.model.GuaDetail;
import com.selritra.zy64gua.network.Mess;
import com.selritra.zy64gua.utils.DensityUtil;
import com.selritra.zy64gua.utils.SharedPreferencesManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

@SuppressLint("NewApi") public class DetailActivity extends Activity {
	GuaDetailDao detailDao;
	GuaDetail detail;
	private ImageView img_pic;
	private TextView txt_name, txt_title;
	TextView txt_content_right, txt_content_bottom;
	private String name;
	private int id;
	ImageButton btn_back;//返回
	View view;//图片所在的左侧视图
	private int screenWidth;//手机屏幕宽度

	/**
	 * False while a split is pending; onPreDraw returns it, so drawing is held back until
	 * drawImageViewDone sets it true.
	 */
	boolean imageMeasured = false;//图像是否测量完成
	/**
	 * Number of content characters shown in the right view; it is also the index where the bottom
	 * view's text begins.
	 */
	int count = 0;//右侧文本框显示的字数
	/**
	 * Width budget, count times textWidth, that measureText tries to fill with real glyph widths.
	 */
	float textTotalWidth = 0;//右侧可显示文字的总宽度
	/**
	 * Text size in pixels, used as the estimated width of one character.
	 */
	float textWidth = 0;//每个字的宽度
	Paint paint = new Paint();
	boolean isLoading = false;
	/**
	 * One of 16, 20 or 24 sp; onCreate replaces this default with the saved size.
	 */
	private int now_font_size = FONT_SIZE_SMALL;
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	ImageButton btn_font,btn_share;
	RadioGroup font_btns;
	SharedPreferencesManager spm;
	PopupWindow popupWindow;
	private static final int FONT_SIZE_LARGE = 24;
	private static final int FONT_SIZE_MEDIUM = 20;
	private static final int FONT_SIZE_SMALL = 16;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_detail);
        detailDao = new GuaDetailDao(DetailActivity.this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // -1 means the extra is missing; the activity then finishes and returns before any view or
        // detail is set up.
        id = intent.getIntExtra("id", -1);
        if (id == -1) {
			Toast.makeText(DetailActivity.this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		mController.getConfig().removePlatform( SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE);
		
		// 设置分享内容
		mController
				.setShareContent("周易六十四卦详解客户端提供了占卜之用的卦象详解，供广大周易爱好者参阅。由示例网(share.example)提供");

		// 设置分享图片
		mController.setShareMedia(new UMImage(DetailActivity.this, "http://mmsns.qpic.cn/mmappicon/A8c5nIjPxTBaMeGxibAlbn3wVKmhykJiaRFRVWCJoQfHAwdllP5bctZg/0"));
		mController.setShareMedia(new UMImage(DetailActivity.this, R.drawable.ic_launcher));

		String appID = "YOUR_WEIXIN_APP_ID";
		String contentUrl = "http://www.share.example";
		// 添加微信平台
		mController.getConfig().supportWXPlatform(this, appID, contentUrl)
				.setWXTitle("周易六十四卦详解");

		// 添加微信朋友圈平台
		mController.getConfig().supportWXCirclePlatform(this, appID, contentUrl).setCircleTitle("周易六十四卦详解");
		
		// 添加QQ平台
		mController.getConfig().supportQQPlatform(DetailActivity.this, "http://www.share.example");
		
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(DetailActivity.this));
		//添加新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		//添加腾讯微博
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		btn_share = (ImageButton) findViewById(R.id.a_detail_btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mController.openShare(DetailActivity.this, false);
			}
		});
		btn_font = (ImageButton) findViewById(R.id.a_detail_btn_font);
		//读取保存的字体大小
		spm = new SharedPreferencesManager(DetailActivity.this);
		// The saved size decides the starting size and which popup button is checked.
		now_font_size = spm.getFontsize();
		View view_font = LayoutInflater.from(DetailActivity.this).inflate(R.layout.p_font, null);
		font_btns = (RadioGroup) view_font.findViewById(R.id.p_font_btns);
		
		// A stored size other than the FONT_SIZE_* constants leaves no button checked.
		switch (now_font_size) {
		case FONT_SIZE_SMALL:
			font_btns.check(R.id.p_font_btn_small);
			break;
		case FONT_SIZE_MEDIUM:
			font_btns.check(R.id.p_font_btn_medium);
			break;
		case FONT_SIZE_LARGE:
			font_btns.check(R.id.p_font_btn_large);
			break;
		default:
			break;
		}
		font_btns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
					switch (checkedId) {
					case R.id.p_font_btn_small:
						now_font_size = FONT_SIZE_SMALL;
						break;
					case R.id.p_font_btn_medium:
						now_font_size = FONT_SIZE_MEDIUM;
						break;
					case R.id.p_font_btn_large:
						now_font_size = FONT_SIZE_LARGE;
						break;
					default:
						break;
					}
					// Saves first, then init() applies the size to both views and clears
					// imageMeasured, so the next pre-draw re-splits the content.
					spm.saveFontsize(SharedPreferencesManager.PN_FONTSIZE, now_font_size);
					init();
				}
		});
		// 100 by 120 dp, converted to pixels; the last argument makes the popup focusable.
		popupWindow = new PopupWindow(view_font,DensityUtil.dip2px(DetailActivity.this, 100.0F),DensityUtil.dip2px(DetailActivity.this, 120.0F),true);
		
		//设置背景，使点击外部时popupWindow能关闭
		ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        btn_font.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the popup below the font button, shifted down 15 pixels.
				popupWindow.showAsDropDown(btn_font, 0, 15);
			}
		});
		// init() and drawImageViewDone read the title, icon and content from this record, so it
		// must be loaded before init() runs.
		detail = detailDao.query(id);
		img_pic = (ImageView) findViewById(R.id.a_detail_img_pic);
		txt_name = (TextView) findViewById(R.id.a_detail_txt_name);
		txt_title = (TextView) findViewById(R.id.a_detail_txt_title);
		btn_back = (ImageButton) findViewById(R.id.a_detail_btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		txt_content_right = (TextView) findViewById(R.id.a_detail_txt_content_right);
		txt_content_bottom = (TextView) findViewById(R.id.a_detail_txt_content_bottom);
		// Full display width in pixels; drawImageViewDone takes the left column's width from it to
		// size the right column.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Runs before the pre-draw listener exists, so line height and text size are current when
		// the first split is measured.
		init();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			txt_content_right.setTextIsSelectable(true);
			txt_content_bottom.setTextIsSelectable(true);
		}else{
		// 低版本中让文本可以被选择
		txt_content_right.setFocusableInTouchMode(true);
		txt_content_right.setFocusable(true);
		txt_content_right.setClickable(true);
		txt_content_right.setLongClickable(true);
		txt_content_right.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		txt_content_right.setText(txt_content_right.getText(), TextView.BufferType.SPANNABLE);

		txt_content_bottom.setFocusableInTouchMode(true);
		txt_content_bottom.setFocusable(true);
		txt_content_bottom.setClickable(true);
		txt_content_bottom.setLongClickable(true);
		txt_content_bottom.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		txt_content_bottom.setText(txt_content_bottom.getText(), TextView.BufferType.SPANNABLE);
		}
		// Left column holding the image; its measured height and width decide how many lines and
		// columns fit beside it.
		view = findViewById(R.id.a_detail_ryt_left);
		ViewTreeObserver vto = view.getViewTreeObserver();  
	    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){  
	  
	       @Override  
	       public boolean onPreDraw() {
	    	   // Measures once per init(). While imageMeasured is false, returning it cancels the
	    	   // draw so no unsplit text is shown.
	    	   if (!imageMeasured) {
	    			int height = view.getMeasuredHeight();
					int width = view.getMeasuredWidth();
	    		   drawImageViewDone(width, height);
	    		   
	    	   }
	           return imageMeasured;  
	       }  
	    });
	    
	    //长按菜单事件处理
	    registerForContextMenu(img_pic); 
    }
    @Override  
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)  
    {  
        menu.setHeaderTitle("保存图片");  
        // Item 1 saves and item 2 cancels; only item 1 is handled below.
        menu.add(0, 1, 0, "保存");  
        menu.add(0, 2, 0, "取消");  
    }  
    @Override  
    public boolean onContextItemSelected(MenuItem item)  
    {  
    switch (item.getItemId())  
        {  
        case 1:  
            // The file is named after the "name" extra plus ".jpg"; a null or empty path is
            // reported as a failure.
            String savePath = AsyncImageUtil.addBitmapToLocal(name+".jpg", img_pic.getDrawable());
            if (savePath == null || savePath.equals("")) {
				Mess.Show("图片保存失败，请检查你的SD卡是否存在且可写");
			}else{
				Mess.Show("图片已经保存到"+savePath);
			}
            
            break;  
        default:  
            break;  
        }  
                       
    // Returns true for every item, so the selection is always treated as consumed.
    return true;  
    }
    /**
     * 初始化字体大小等
     */
    private void init(){
    	// Cleared so the pre-draw listener measures again and holds drawing until the new split is
    	// done.
    	imageMeasured = false;
		txt_title.setText(detail.getTitle());
		img_pic.setImageBitmap(detail.getIcon());
		txt_name.setText(name);
		txt_content_right.setTextSize(now_font_size);
		txt_content_bottom.setTextSize(now_font_size);
		// getTextSize gives pixels after the sp size above; the paint uses the same size, so
		// measureText matches the view's glyphs.
		textWidth = txt_content_right.getTextSize();
		paint.setTextSize(textWidth);
    }
    /**
     * 确定好两个textView的内容
     * @param width
     * @param height
     */
    private void drawImageViewDone(int width,int height){
    	// Example: height 300 px and line height 40 give lineNum ceil(7.5) = 8; screen 720, column
    	// 300 and padding 10 + 10 leave 400 px, so with textWidth 32 columnCount is 12, count is
    	// 96 and textTotalWidth is 3072.
    	int lineheight = txt_content_right.getLineHeight();
		int lineNum = (int) (Math.ceil((double)height/lineheight));
		float countTotalWidth = screenWidth-width
				-txt_content_right.getPaddingLeft()-txt_content_right.getPaddingRight();
		int columnCount= (int) (countTotalWidth/textWidth);
		count = lineNum*columnCount;
		textTotalWidth = count*textWidth;
		// measureText throws once count passes the content length. count then takes the whole
		// content; the loop below trims it if that runs past lineNum lines, and the rest goes below.
		try {
			measureText();
		} catch (Exception e) {
			count = detail.getContent().length();
		}
		txt_content_right.setText(Html.fromHtml(detail.getContent().substring(0, count)));
		// Markup and wrapping can make the estimate overflow, so characters are removed one at a
		// time, re-laying the text out each time, until it fits in lineNum lines.
		while(txt_content_right.getLineCount()>lineNum){
			count--;
			txt_content_right.setText(Html.fromHtml(detail.getContent().substring(0, count)));
		}
		// The last right-hand line ends lineNum times lineheight down, below the image; in the
		// example 8 × 40 − 300 = 20 px of top padding starts the bottom text under that line.
		txt_content_bottom.setPadding(0, lineNum*lineheight-height, 0, 0);
		// The rest from index count onward, so no character is dropped or repeated between the two
		// views.
		txt_content_bottom.setText(Html.fromHtml(detail.getContent().substring(count)));
		// Set last, so the listener lets the draw proceed only after both views hold their text.
		imageMeasured = true;
    }
    /**
     * 根据剩余宽度增加count，直到填满右侧区域
     */
    private void measureText(){
    	Log.e("size", detail.getContent().length()+"count="+count);
    	String string = detail.getContent().substring(0, count);
    	float size = paint.measureText(string);
    	// How many more estimated-width characters fit in the unused width; for example, 96
    	// characters measuring 2800 of 3072 px give 272 / 32 = 8, so count becomes 104 and the
    	// method measures again until no room is left.
    	int moreCount = (int)((textTotalWidth-size)/textWidth);
    	if (moreCount>0) {
			count+=moreCount;
			measureText();
		}
    }
	@Override 
	public void onResume() {
	    super.onResume();
	    // Starts the analytics session; onPause ends it, so the two calls stay paired.
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {          

	    super.onActivityResult(requestCode, resultCode, data);        
	    // SSO授权回调
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;    
	    // Only results whose request code matches a sign-in handler added in onCreate are passed
	    // on to finish that handler's authorization; other results are ignored here.
	    if(ssoHandler != null){    
	        ssoHandler.authorizeCallBack(requestCode, resultCode, data);    
	    }    
	} 
}
