/*
 * Acts as the OpenGL renderer for the game. It loads every texture from assets into SimplePlane
 * objects, sets up two arrays of Character state, and hands each frame to the root Group to draw.
 * The constructor order matters: mStart must be assigned before init(), which needs it for the
 * vibrator service, and root is created only after all textures and characters exist. Each frame,
 * onDrawFrame also posts ad-visibility changes to a Handler based on M.GameScreen, then sleeps so
 * frames are spaced at least 50 ms apart. destry() saves the score file and recycles the textures.
 */
package com.elridor.game.ZombiesForm2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
	Context mContext;
	boolean isfirst=true;
	Random mRand;	
	Vibrator mVibrator;
	Start mStart;
	int mHScore;	
	/**
	 * mLives is 10 here and set to 20 on every reset().
	 */
	int move, mScore, mLives, NewScore;
	int mMenuSel;
	facebook fb = new facebook();
	final Group root;
	boolean[] blood;
	float GroundX;
	float GroundY;
	int ResetCount;
	
	/**
	 * mLives is set to 10 here, but init() calls reset(), which sets it to 20 before the
	 * constructor returns.
	 */
	public GameRenderer(Context context)
	{
		mRand = new Random();
		mVibrator = null;
		mStart = null;
		mHScore = 0;
		mLives = 10;		
		NewScore = 0;
		mContext = context;
		mStart = (Start)context;		
		init();
		root = new Group(this);
	}
	void init()
	{
		mTex_BG = add("bg.png");
		mTex_Menu = add("menu.png");	
		mTex_Aboutimg=add("aboutimg.png");
		mTex_Help=add("helpimg.png");
		
		mTex_splashbg=add("splashbg.png");
		mTex_LOGO=add("mano.png");
		mTex_splash=add("splash.png");
		
		mTex_RedBG=add("bloodlayer.png");
		mTex_highscr=add("highscoreimg.png");
		mTex_Gameover=add("gameoverimg.png");
		
		mTex_blade=add64("blade.png");
		mTex_bladeb=add64("bloodyblade.png");
		mTex_Ground=add("ground.png");
		// The flipped copy decodes the asset a second time and mirrors it, so the ground and its
		// mirror are separate textures.
		mTex_GroundF=addBitmap(FlipHorizontal(LoadImgfromAsset("ground.png")));
		
		mTex_Tree=add("tree.png");
		mTex_TreeF=addBitmap(FlipHorizontal(LoadImgfromAsset("tree.png")));
		
		mTex_about=add("about.png");
		mTex_exit=add("exit.png");
		mTex_help=add("help.png");
		mTex_highscore=add("highscore.png");
		mTex_more=add("more.png");
		mTex_play=add("play.png");
		mTex_sound=add("sound.png");
		
		mTex_Live=add("lives.png");
		mTex_Score=add("score.png");
		mTex_Char1 = new SimplePlane[4];
		mTex_Char1[0]=add("cowdead1.png");
		mTex_Char1[1]=add("cowdead2.png");
		mTex_Char1[2]=add("cowdead3.png");
		mTex_Char1[3]=add("cowdead4.png");
		mTex_Char2 = new SimplePlane[4];
		mTex_Char2[0]=add("goatdead1.png");
		mTex_Char2[1]=add("goatdead2.png");
		mTex_Char2[2]=add("goatdead3.png");
		mTex_Char2[3]=add("goatdead4.png");
		mTex_Char3 = new SimplePlane[4];
		mTex_Char3[0]=add("pigdead1.png");
		mTex_Char3[1]=add("pigdead2.png");
		mTex_Char3[2]=add("pigdead3.png");
		mTex_Char3[3]=add("pigdead4.png");
		
		mTex_Char = new SimplePlane[6];
		mTex_Char[0]=add("cow.png");
		mTex_Char[1]=add("goat.png");
		mTex_Char[2]=add("pig.png");
		mTex_Char[3]=add("zombie1.png");
		mTex_Char[4]=add("zombie2.png");
		mTex_Char[5]=add("zombie3.png");
		
		mTex_back = new SimplePlane[2];	
		mTex_back[0]=add("back.png");
		mTex_back[1]=add("backselect.png");
		
		mTex_SOff = new SimplePlane[2];	
		mTex_SOff[0]=add("soundoff.png");
		mTex_SOff[1]=add("soundoffselect.png");
		
		mTex_pause=new SimplePlane[2];
		mTex_pause[0]=add("pause.png");
		mTex_pause[1]=add("pauseselect.png");
		
		mTex_resume=new SimplePlane[2];
		mTex_resume[0]=add("resume.png");
		mTex_resume[1]=add("resumeselect.png");
		
		mTex_menubt=new SimplePlane[2];
		mTex_menubt[0]=add("menubt.png");
		mTex_menubt[1]=add("menubtselect.png");
		
		mTex_sundbt=new SimplePlane[4];
		mTex_sundbt[0]=add("soundbtoff.png");
		mTex_sundbt[1]=add("soundbtoffselect.png");
		mTex_sundbt[2]=add("soundbton.png");
		mTex_sundbt[3]=add("soundbtonselect.png");
		
		mTex_fb=new SimplePlane[2];
		mTex_fb[0]=add("fb.png");
		mTex_fb[1]=add("fbselect.png");
		
		mTex_Rating=new SimplePlane[2];
		mTex_Rating[0]=add("rating.png");
		mTex_Rating[1]=add("ratingselect.png");
		
		mTex_manotech=new SimplePlane[2];
		mTex_manotech[0]=add("manotech.png");
		mTex_manotech[1]=add("manotechselect.png");
		
		font();
		
		// moChar is positioned by reset(), and moChar2 by pattern1 or pattern2. Both arrays are
		// allocated here once and reused on every round through set().
		moChar = new Character[10];
		for(int i=0;i<moChar.length;i++)
		{moChar[i]= new Character();}
		moChar2 = new Character[7];
		for(int i=0;i<moChar2.length;i++)
		{moChar2[i]= new Character();}

		blood = new boolean[3];
		mVibrator = (Vibrator)mStart.getSystemService(Context.VIBRATOR_SERVICE);
		M.loadSound(mContext);
		reset();
		// Because ReadSettings returns "0" for a missing file, the first run starts at 0. Content
		// that is not an integer throws NumberFormatException out of the constructor.
		mHScore = Integer.parseInt(Download.ReadSettings(mContext, "score.dat"));
	}

	/**
	 * Restarts a round: characters, the pattern wave, speed, score, mLives and the blood flags.
	 */
	void reset()
	{
		// GroundX is overwritten with -0.15 after the character loop, so that later value is the
		// one a round starts with.
		GroundX=0f;
		ResetCount=0;
				
		for(int i=0;i<moChar.length;i++)
		{
		// Each character starts 0.5 further left than the one before: i=0 sits at -1.2 and i=9 at
		// -5.7. The value i%6 cycles through 0 to 5 and then 0 to 3.
		moChar[i].set(-1.2f+(i*-0.5f),0, 0.03f, (mRand.nextFloat()%0.1f), i%6);
		}
		GroundX=-0.15f;
		// Placing the first formation at x=-25 starts it far to the left of the screen.
		pattern1(-25f);
		
		// Background sound is started only when the current screen is 3.
		if(M.GameScreen==3){M.play(mContext, R.drawable.bgsound);}
		M.BGSPEED=0.03f;
		mScore = 0;mLives=20;
		for(int i=0;i<blood.length;i++){blood[i]=false;}
		
		Log.d("", " ~~~~~~~~~~~~~~~~~~~~~ "+M.GameScreen);
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		// Fragments with alpha 0 are discarded before the depth test, so fully transparent sprite
		// pixels do not write depth and hide sprites behind them.
		gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
		Log.d(getClass().getName(),"************************************onSurfaceCreated************************************");
	}
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		root.draw(gl);

        // the ad is hidden on every screen except 3, 4, 5, 6, 7 and 9
        if(M.GameScreen!=4&&M.GameScreen!=5&&M.GameScreen!=7&&M.GameScreen!=9&&M.GameScreen!=6&&M.GameScreen!=3)
        {
        	
    		// The Handler passes msg.what straight to setVisibility. A message is sent only when a
    		// change is needed, which avoids flooding the UI thread.
    		if(mStart.adView.getVisibility()==View.VISIBLE){try{handler.sendEmptyMessage(View.INVISIBLE);}catch(Exception e){}}

        }
        else
        {
    		// This branch checks only for INVISIBLE, so an ad view in the GONE state is never
    		// changed by either branch.
    		if(mStart.adView.getVisibility()==View.INVISIBLE){try{handler.sendEmptyMessage(View.VISIBLE);}catch(Exception e){}}
                
        }
		
		// This caps the frame rate near 20 fps. If the last frame ended 30 ms ago, the thread
		// sleeps 20 ms. startTime begins at 0, so the first frame never sleeps.
		long dt = (System.currentTimeMillis() - startTime);
		if(dt < 50)
		{
			try {Thread.sleep(50 - dt);} catch (InterruptedException e) {e.printStackTrace();}
		}
		startTime = System.currentTimeMillis();
		
	
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		Log.d(getClass().getName(),"=---------------------------------onSurfaceChanged=---------------------------------");
		gl.glViewport(0, 0, width, height);		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// With both matrices left as identity, drawing uses raw clip space, from -1 to 1 on each
		// axis, whatever the screen's aspect ratio.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	SimplePlane add(String ID){
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try{
			// Size is relative to a 480x320 reference: a 240x160 bitmap gives a 0.5 by 0.5 plane.
			// A missing asset leaves b null, and the resulting exception is logged, so the method
			// returns null.
			SP = new SimplePlane(1, 1,
							(float)b.getWidth() / 480, (float)b.getHeight() / 320);
			SP.loadBitmap(b);}
		catch(Exception e)
		{Log.d(getClass().getName()+"   ---  ", e.toString());}
		return SP;
	}
	SimplePlane add32(String ID){
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try{
			// Unlike add(), this size is fixed and ignores the bitmap's dimensions; add64 and add8
			// follow the same pattern with their own fixed sizes.
			SP = new SimplePlane(1, 1,
							0.067f, 0.067f);
			SP.loadBitmap(b);}
		catch(Exception e)
		{Log.d(getClass().getName()+"   ---  ", e.toString());}
		return SP;
	}	
	SimplePlane add64(String ID){
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try{
			SP = new SimplePlane(1, 1,
							0.13f, 0.13f);
			SP.loadBitmap(b);}
		catch(Exception e)
		{Log.d(getClass().getName()+"   ---  ", e.toString());}
		return SP;
	}	
	SimplePlane add8(String ID){
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try{
			SP = new SimplePlane(1, 1,
							0.0167f, 0.0167f);
			SP.loadBitmap(b);}
		catch(Exception e)
		{Log.d(getClass().getName()+"   ---  ", e.toString());}
		return SP;
	}
	SimplePlane addBitmap(Bitmap b)
	{SimplePlane SP = null;
	try{
		// Uses the same 480x320 scaling as add(), but any failure returns null without logging.
		SP = new SimplePlane(1, 1,
						(float)b.getWidth() / 480, (float)b.getHeight() / 320);
		SP.loadBitmap(b);
	}
	catch(Exception e)
	{}
	return SP;
	}
	
	
	
	
	SimplePlane mTex_Gameover,mTex_Aboutimg,mTex_Help,mTex_splash,mTex_splashbg,mTex_LOGO,mTex_highscr;
	
	SimplePlane mTex_bladeb,mTex_Ground,mTex_GroundF,mTex_Tree,mTex_TreeF;
	SimplePlane mTex_blade,mTex_Score,mTex_Live,mTex_BG,mTex_RedBG,mTex_Menu,mTex_Char[];
	
	SimplePlane mTex_Char1[],mTex_Char2[],mTex_Char3[];
	
	SimplePlane mTex_help,mTex_SOff[],mTex_more,mTex_highscore,mTex_about,mTex_exit,mTex_sound,mTex_play,mTex_back[];
	SimplePlane mTex_Font[];	
	SimplePlane mTex_pause[],mTex_resume[],mTex_menubt[],mTex_sundbt[],mTex_fb[],mTex_manotech[],mTex_Rating[];
	
	
	Character[] moChar;
	Character[] moChar2;
	
	private Handler handler = new Handler()
	{
	  public void handleMessage(Message msg) {
		  mStart.adView.setVisibility(msg.what);
	  }
	};
	
	Bitmap LoadImgfromAsset(String ID) {
	    Bitmap bitmap=null;
	    try {
	            InputStream in = mContext.getAssets().open(ID);
	            bitmap = BitmapFactory.decodeStream(in);
	            in.close();
	    } catch (Exception e) {}
	    return bitmap;
	}	
	Bitmap FlipHorizontal(Bitmap bitmapOrg)
	{
		Matrix matrix = new Matrix();
		// A scale of -1 on x mirrors the image left to right. The zero rotation leaves it
		// unchanged.
		matrix.postScale(-1,1);
		matrix.postRotate(0);     
		return Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(),bitmapOrg.getHeight(), matrix, true);
	}
	Bitmap PTImg(Bitmap bitmapOrg)
	{
		 Matrix matrix = new Matrix();
		 matrix.postScale(1, 1);
		 // A 90-degree rotation makes the result's width equal to the source's height, and its
		 // height equal to the source's width.
		 matrix.postRotate(90);     
	     return Bitmap.createBitmap(bitmapOrg, 0, 0,bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
	}
	void font()
	{
		mTex_Font = new SimplePlane[11];
		Bitmap b = LoadImgfromAsset("font_strip.png");
		for(int i=0;i<mTex_Font.length;i++)
		mTex_Font[i]=addBitmap(Bitmap.createBitmap(b, (b.getWidth()*i)/mTex_Font.length, 0, b.getWidth()/mTex_Font.length, b.getHeight(), null, true));
	}
	
	void pattern1(float x)
	{
		// Math.abs of nextInt()%3 always falls between 0 and 2. The six outer slots take 3 to 5
		// while img1 takes 0 to 2; when nextBoolean is true the halves swap. So the centre slot,
		// moChar2[3], always takes its number from the other half than the six around it.
		int img=3, img1=Math.abs(mRand.nextInt()%3);
		if(mRand.nextBoolean()){img=0;img1+=3;}
		
		// The formation is a 2-3-2 grid around x: two rows at y 0.5 and -0.5, and a middle row of
		// three at y 0. Every slot moves at 0.02.
		moChar2[0].set(x-0.2f, 0.5f, 0.02f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[1].set(x+0.2f, 0.5f, 0.02f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[2].set(x-0.4f, 0f, 0.02f, 0,   Math.abs(mRand.nextInt()%3)+img);
		moChar2[3].set(x+0.0f, 0f, 0.02f, 0, img1);
		moChar2[4].set(x+0.4f, 0f, 0.02f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[5].set(x-0.2f, -0.5f, 0.02f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[6].set(x+0.2f, -0.5f, 0.02f, 0, Math.abs(mRand.nextInt()%3)+img);
	}
	void pattern2(float x)
	{
		int img=3, img1=Math.abs(mRand.nextInt()%3);
		if(mRand.nextBoolean()){img=0;img1+=3;}
		
		// This layout has five active slots moving at 0.01 in a diamond around x. Slots 5 and 6
		// are placed at x-3 with zero speed and fixed number 4.
		moChar2[0].set(x-0.0f, 0.5f, 0.01f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[1].set(x+0.4f, 0f, 0.01f, 0,   Math.abs(mRand.nextInt()%3)+img);
		moChar2[2].set(x-0.4f, 0f, 0.01f, 0,   Math.abs(mRand.nextInt()%3)+img);
		moChar2[3].set(x-0.0f, 0f, 0.01f, 0,   img1);
		moChar2[4].set(x+0.0f, -0.5f, 0.01f, 0, Math.abs(mRand.nextInt()%3)+img);
		moChar2[5].set(x-3f, -0.5f, 0.00f, 0, 4);
		moChar2[6].set(x-3f, -0.5f, 0.00f, 0, 4);
	}
	
	
	
	long startTime;
	
void destry()
{
	if(mHScore <= mScore)M.WriteSettings(mContext, "score.dat", ""+mHScore);
// All recycle calls share one try block, so the first exception, such as a null left by a failed
// add(), skips every texture after it.
try{
	mTex_BG.recycle();
	mTex_Menu.recycle();
	mTex_splashbg.recycle();
	mTex_RedBG.recycle();
	
	mTex_blade.recycle();
	mTex_Ground.recycle();
	mTex_GroundF.recycle();
	mTex_Tree.recycle();
	mTex_TreeF.recycle();
	mTex_bladeb.recycle();
	mTex_LOGO.recycle();
	mTex_splash.recycle();
	mTex_Aboutimg.recycle();
	mTex_Help.recycle();
	mTex_highscr.recycle();
	mTex_Gameover.recycle();

	mTex_about.recycle();
	mTex_exit.recycle();
	mTex_help.recycle();
	mTex_highscore.recycle();
	mTex_more.recycle();
	mTex_play.recycle();
	mTex_sound.recycle();
	mTex_Live.recycle();
	mTex_Score.recycle();

	for(int i=0;i<mTex_Font.length;i++){mTex_Font[i].recycle();}
	for(int i=0;i<mTex_Char.length;i++){mTex_Char[i].recycle();}
	for(int i=0;i<mTex_back.length;i++){mTex_back[i].recycle();}
	for(int i=0;i<mTex_SOff.length;i++){mTex_SOff[i].recycle();}
	for(int i=0;i<mTex_Char1.length;i++){mTex_Char1[i].recycle();}
	for(int i=0;i<mTex_Char2.length;i++){mTex_Char2[i].recycle();}
	for(int i=0;i<mTex_Char3.length;i++){mTex_Char3[i].recycle();}
	for(int i=0;i<mTex_pause.length;i++){mTex_pause[i].recycle();}
	for(int i=0;i<mTex_resume.length;i++){mTex_resume[i].recycle();}
	for(int i=0;i<mTex_menubt.length;i++){mTex_menubt[i].recycle();}
	for(int i=0;i<mTex_sundbt.length;i++){mTex_sundbt[i].recycle();}	 
	for(int i=0;i<mTex_fb.length;i++){mTex_fb[i].recycle();}
	for(int i=0;i<mTex_Rating.length;i++){mTex_Rating[i].recycle();}
	for(int i=0;i<mTex_manotech.length;i++){mTex_manotech[i].recycle();}
}
	catch(Exception e)
	{}
}

}
