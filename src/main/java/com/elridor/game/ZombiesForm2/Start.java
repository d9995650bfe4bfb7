/*
 * Runs the game as a full-screen Android activity that hosts a GL view driven by GameRenderer,
 * with a banner ad below it. Game state lives partly in static fields of M (current screen, sound
 * switch, speed) and partly in the renderer (score, lives, the moChar array). onPause writes all
 * of it to the private preferences file "X", and onResume reads it back. The fresh flag makes the
 * first resume after onCreate skip restoring the screen and the characters. The back key is split
 * between onKeyDown, for screens 0 to 2, and onKeyUp, for every other screen.
 */
package com.elridor.game.ZombiesForm2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Start  extends Activity{
	
    AdView adView=null;
    GameRenderer renderer=null;
	/**
	 * Set in onCreate and handed out by getContext; it is also the context for the sound calls, so
	 * it always points at the most recently created Start.
	 */
	private static Context CONTEXT;
	/** True until the first onResume after onCreate, which keeps the fresh start on screen 0. */
	boolean fresh=true;
   
    /**
     * Must run after setContentView, because the ad container is looked up in the game layout;
     * onCreate calls it last.
     */
    void callAdds(){

        // Create the adView
        adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");

        // Look up the LinearLayout that holds the ad
        LinearLayout layout = findViewById(R.id.addgame);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
	     
    }
  
   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	CONTEXT = this;
    	// Set before the layout and renderer exist, so a new activity always begins on screen 0;
    	// the first onResume leaves it there because fresh is still true.
    	M.GameScreen=0;
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game);
        WindowManager mWinMgr = (WindowManager)getSystemService(WINDOW_SERVICE);
        // Stored statically so other game code can size itself from the display without a context.
        M.ScreenWidth = mWinMgr.getDefaultDisplay().getWidth();
        M.ScreenHieght= mWinMgr.getDefaultDisplay().getHeight();
        
        // onPause, onResume and onDestroy all dereference renderer, so it must be built here
        // before any of them run.
        renderer = new GameRenderer(this);
        VortexView glSurface = findViewById(R.id.vortexview);
        glSurface.setRenderer(renderer);
        glSurface.showRenderer(renderer);
      
       callAdds();
        
     
    }
      
    public static Context getContext(){
       return  CONTEXT; 	
    }
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back on screens 0, 1 or 2 returns to screen 0 and falls through to the default handling;
		// on any other screen it returns false without calling super, leaving the work to onKeyUp.
		if(keyCode == KeyEvent.KEYCODE_BACK){
		if(M.GameScreen==2 ||M.GameScreen==0 || M.GameScreen==1 )
		M.GameScreen=0;
		else
		return false;
		}
		Log.d(getClass().getName(), "************************************onKeyDown************************************ "+M.GameScreen);
		return super.onKeyDown(keyCode, event);
		}
		    @Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			boolean flag=false;
			Log.d(getClass().getName(), "************************************onKeyUp************************************"+M.GameScreen);
			// Example: back released on screen 3 stops playback, switches to screen 2 and returns
			// false; the default key-up handling runs only on screens 0 to 2 or for other keys.
			if (keyCode == KeyEvent.KEYCODE_BACK && M.GameScreen!=2 &&M.GameScreen!=0 && M.GameScreen!=1) {
			M.playStop(); 
			Log.d(getClass().getName(), "************************************onKeyUp************************************"+M.GameScreen);
			M.GameScreen=2;
			}else{
			Log.d(getClass().getName(), "************************************onKeyUp************************************"+M.GameScreen);
			flag=super.onKeyUp(keyCode, event);
			}
			return flag;
			}
			
			@Override	
			public void onPause(){
			// A pause during screen 3 is saved as screen 7, so the game comes back on screen 7
			// rather than straight into play.
			if(M.GameScreen==3)
			M.GameScreen=7;
			M.loopStop();
			Log.d(getClass().getName(), "************************************onPause************************************"+M.GameScreen);
			SharedPreferences prefs = getSharedPreferences("X",MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("screen", M.GameScreen);
			editor.putInt("mScore", renderer.mScore);
			editor.putInt("mKhatan", renderer.mLives);
			editor.putBoolean("setValue", M.soundOn);
			editor.putFloat("BGSPEED", M.BGSPEED);
			
			// One set of keys per character, suffixed with its index (moCharX0, moCharX1, …);
			// onResume reads the same names over the same array length.
			for(int i=0;i<renderer.moChar.length;i++){
			editor.putFloat("moCharX"+i, renderer.moChar[i].x);
			editor.putFloat("moCharY"+i, renderer.moChar[i].y);
                        
			editor.putFloat("moCharVX"+i, renderer.moChar[i].vx);
			editor.putFloat("moCharVY"+i, renderer.moChar[i].vy);
                        
			editor.putInt("moCharD"+i, renderer.moChar[i].itsDeth);
			editor.putInt("moCharN"+i, renderer.moChar[i].no);
			editor.putBoolean("moCharT"+i, renderer.moChar[i].itsTuch);
			}
			// commit writes synchronously, so the state is on disk before the activity finishes
			// pausing.
			editor.commit(); 
			Log.d(getClass().getName(), "************************************onPause x************************************"+M.GameScreen);
			
			super.onPause();
			}
			
			@Override
			public void onResume(){
			Log.d(getClass().getName(), "************************************onResume************************************"+M.GameScreen);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
			SharedPreferences prefs = getSharedPreferences("X",MODE_PRIVATE);
			// A fresh start keeps screen 0 and the characters that reset() placed; later resumes
			// restore the screen and characters saved in onPause. With no saved state the screen
			// falls back to 0; score, lives, sound switch and speed keep their current values.
			if(!fresh)
			M.GameScreen=prefs.getInt("screen",0);
                   

			// Each read falls back to the value already in memory, so with no saved file these
			// stay as they are.
			renderer.mScore     =    prefs.getInt("mScore",renderer.mScore);
			renderer.mLives    = prefs.getInt("mKhatan",renderer.mLives);
                   
			M.soundOn  = prefs.getBoolean("setValue",M.soundOn);
            M.BGSPEED   = prefs.getFloat("BGSPEED",M.BGSPEED);
            
			if(!fresh)
			for(int i=0;i<renderer.moChar.length;i++){
				renderer.moChar[i].x = prefs.getFloat("moCharX"+i,0);
				renderer.moChar[i].y = prefs.getFloat("moCharY"+i,0);
				// A character with no saved velocity gets 0.1f on both axes, while its position
				// falls back to 0.
				renderer.moChar[i].vx= prefs.getFloat("moCharVX"+i,0.1f);
				renderer.moChar[i].vy= prefs.getFloat("moCharVY"+i,0.1f);
				renderer.moChar[i].itsDeth  = prefs.getInt("moCharD"+i,0);
				renderer.moChar[i].no       = prefs.getInt("moCharN"+i,0);
				renderer.moChar[i].itsTuch  = prefs.getBoolean("moCharT"+i,false);
			}
			// Cleared here, so every later resume restores the saved screen and characters.
			fresh=false;
			// Background sound is started only when the restored or current screen is 3.
			if(M.GameScreen==3){
				M.play(CONTEXT, R.drawable.bgsound);
			}
			Log.d(getClass().getName(), "************************************onResume*************************v***********"+M.GameScreen);
			super.onResume();
			}
			
			@Override	
			public void onDestroy(){
			Log.d(getClass().getName(), "************************************onDestroy************************************"+M.GameScreen);
			// Sound, renderer and ad are released before the system teardown runs.
			M.stop(CONTEXT);
			renderer.destry();
			adView.destroy();
			super.onDestroy();
			}    
   
}
