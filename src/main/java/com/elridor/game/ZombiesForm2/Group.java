/*
 * Drives every screen of the game from the shared value M.GameScreen: draw picks a drawing routine
 * each frame and TouchEvent picks a touch handler, so setting that value in one handler switches
 * both the picture and the input routing. Handlers hit-test the touch against button rectangles in
 * world coordinates. They store the hit in mGR.mMenuSel so the draw routines can show the pressed
 * image, and they act only on ACTION_UP. During play, DrawGamePlay runs gameLogic before drawing
 * each frame; gameLogic moves two arrays of characters, scores, scrolls the ground and ends the
 * game. Touches in play are kept in isPDown, px and py, which gameLogic reads on later frames.
 */
package com.elridor.game.ZombiesForm2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh {
	
		/**
		 * World coordinates of the latest down or move touch during play, set by HandleGame and
		 * read by gameLogic only while isPDown is true.
		 */
		float px,py;
		GameRenderer mGR = null;
		/**
		 * Frame counter: the logo screen counts up to its timeout, DrawGamePlay keeps counting to
		 * drive blade rotation (count*10 degrees per frame), and Exit sets it back to 0 so the
		 * logo shows again.
		 */
		int count=0;
		public Group(GameRenderer _GameRenderer){ mGR = _GameRenderer;}

		@Override
		public void draw(GL10 gl) {
			switch(M.GameScreen) {
				case 0:
					count++;
					mGR.mTex_LOGO.draw(gl);
					// After 51 logo frames the splash screen takes over; count is not reset here,
					// so play continues from this value.
					if(count>50){
						M.GameScreen = 1; //Splash
					}
				break;
				
				case 1://SPLASH
					mGR.mTex_splash.draw(gl);
				break;
				
				case 2: //MENU DISPLAY
					DrawMenu(gl);
				break;
				
				// Screen 10 is set after a game-over link is opened and is drawn and handled
				// exactly like screen 4.
				case 4://GAME-OVER DISPLAY
				case 10://GAME-OVER DISPLAY
					DrawGameover(gl);
				break;
				
				case 5: //DRAW HIGH SCORE 
					DrawHighScore(gl);
				break;
				
				case 6://HELP
					DrawHelp(gl);
				break;
				
				case 7://PAUSE
					DrawPause(gl);
				break;
				
				case 9://ABOUT
					DrawAbout(gl);
				break;
				
				// Screen 3, and any value without its own case, draws the game and so also
				// advances gameLogic once per frame.
				default: //GAME DISPLAY
					DrawGamePlay(gl);
				break;
			}
		}

		public boolean TouchEvent(MotionEvent event) {
			// Screen 0 and values without a case ignore touches; the method returns true in every
			// case.
			switch(M.GameScreen) {
						case 1:
							// Only a release leaves the splash; it starts the Name activity and
							// plays a sound without changing GameScreen.
							if(event.getAction() == MotionEvent.ACTION_UP){
								Intent myIntent = new Intent(mGR.mContext,Name.class);
							    mGR.mStart.startActivity(myIntent); 
							    M.sound(mGR.mContext, R.drawable.zombie);
							}
						break;
						case 2:
							HandleMenu(event);
						break;
						case 3:
							HandleGame(event);
						break;
						case 4:
						case 10:
							HandleGameover(event);
						break;
						// Help, high score and about each show only the back button at (0, -0.8),
						// so they share one handler.
						case 5:
						case 6:
						case 9:
							HandleAbout(event);
						break;
						case 7:
							HandlePause(event);
						break;
					}
			return true;
		}
		/**
		 * Draws the base menu, then overlays the highlighted image of the button numbered in
		 * mMenuSel; the positions must match the ones HandleMenu tests, or the highlight and the
		 * hit area drift apart.
		 */
		public void DrawMenu(GL10 gl){
			mGR.mTex_Menu.draw(gl);
			
			if(!M.soundOn){
				mGR.mTex_SOff[0].drawPos(gl, -0.61f, -0.17f);
			}
			mGR.mTex_manotech[0].drawPos(gl, 0.0f ,-0.8f);
			

			
			switch (mGR.mMenuSel) {
				case 1:
					mGR.mTex_highscore.drawPos(gl, -0.55f, 0.33f);
				break;
				case 2:
					// The highlighted sound button depends on the current state, so the pressed
					// image matches on or off.
					if(M.soundOn){
						mGR.mTex_sound.drawPos(gl, -0.61f, -0.17f);
					}else{
						mGR.mTex_SOff[1].drawPos(gl, -0.61f, -0.17f);
					}
				break;
				case 3:
					mGR.mTex_help.drawPos(gl, -0.52f, -0.64f);
				break;
				case 4:
					mGR.mTex_play.drawPos(gl, 0.0f, -0.13f);
				break;
				case 5:
					mGR.mTex_more.drawPos(gl, 0.57f, 0.35f);
				break;
				case 6:
					mGR.mTex_about.drawPos(gl, 0.61f, -0.16f);
				break;
				case 7:
					mGR.mTex_exit.drawPos(gl, 0.52f, -0.64f);
				break;
				case 8:
					mGR.mTex_manotech[1].drawPos(gl, 0.0f ,-0.8f);
				break;
			}
			
		}
		
		/**
		 * Each test overwrites mMenuSel, so where rectangles overlap the last matching button
		 * wins. mLives is set to 20 on every menu touch, before any Play release reaches
		 * gameReset.
		 */
		boolean HandleMenu(MotionEvent event) {
			mGR.mMenuSel=0;
			
			mGR.mLives=20;
			
			// The 0.05 radius widens each half-extent; if the texture is 0.4 wide, a touch counts
			// when its x lies within 0.25 of -0.55, that is from -0.8 to -0.3.
			if(CircRectsOverlap(-0.55f, 0.33f, mGR.mTex_highscore.width()/2.0f, mGR.mTex_highscore.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=1;
			}
			 if(CircRectsOverlap(-0.61f, -0.17f, mGR.mTex_sound.width()/2.0f, mGR.mTex_sound.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=2;
			}
			 if(CircRectsOverlap(-0.52f, -0.64f, mGR.mTex_help.width()/2.0f, mGR.mTex_help.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=3;
			}
			 if(CircRectsOverlap(0.0f, -0.13f, mGR.mTex_play.width()/2.0f, mGR.mTex_play.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=4;
			}
			 if(CircRectsOverlap(0.57f, 0.35f, mGR.mTex_more.width()/2.0f, mGR.mTex_more.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=5;
			}
			 if(CircRectsOverlap(0.61f, -0.16f, mGR.mTex_about.width()/2.0f, mGR.mTex_about.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=6;
			}
			 if(CircRectsOverlap(0.52f, -0.64f, mGR.mTex_exit.width()/2.0f, mGR.mTex_exit.Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=7;
			}
			 if(CircRectsOverlap(0.0f, -0.8f, mGR.mTex_manotech[0].width()/2.0f, mGR.mTex_manotech[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
					mGR.mMenuSel=8;
			 }
			 
			 
			 
			// Down and move only update the highlight; the action fires on release over the same
			// button.
			if(event.getAction() == MotionEvent.ACTION_UP){
				switch(mGR.mMenuSel){
					
					case 1:
						Intent myIntent = new Intent(mGR.mContext,List.class);
						 mGR.mStart.startActivity(myIntent); 
					break;
					case 2:
						M.soundOn = !M.soundOn;
					break;
					case 3:
						M.GameScreen = 6;
					break;
					case 4:
						// The screen changes before gameReset, and the next frame then runs
						// gameLogic on the reset state.
						M.GameScreen = 3;
						gameReset();
					break;
					case 5:
						 Intent AbrowserIntent = new Intent(Intent.ACTION_VIEW,
		             			Uri.parse("https://market.android.com/search?q=example+studio&c=apps"));
		             			mGR.mStart.startActivity(AbrowserIntent);
					break;
					case 6:
						M.GameScreen = 9;
					break;
					case 7:
						// Finishing the activity is paired with count 0 and screen 0, so if the
						// renderer is shown again it starts from the logo.
						mGR.mStart.finish();
						count=0;
						M.GameScreen = 0;//QUIT THE APP
					break;	
					
					case 8:
						Intent MANOTECHLINK = new Intent(Intent.ACTION_VIEW,
		             			Uri.parse("https://slideme.org/user/examplestudio"));
		             			mGR.mStart.startActivity(MANOTECHLINK);
					break;
					
				}
				// The tap sound plays only when a button was hit, and clearing mMenuSel removes
				// the highlight.
				if(mGR.mMenuSel!=0)
				M.sound(mGR.mContext, R.drawable.tap);
				mGR.mMenuSel=0;
			}
			return true;
		}
		void gameReset(){
			mGR.reset();
		}

		public void DrawHighScore(GL10 gl){
			mGR.mTex_splashbg.draw(gl);
			mGR.mTex_highscr.drawPos(gl, 0.0f, -0.1f);
			String str = ""+mGR.mHScore;
			// Centres the score: with 4 digits and digit width 0.1 the start x is -(4*0.1/2) =
			// -0.2, and the digits step right from there.
			drawNumber(gl, mGR.mHScore, -(str.length() * mGR.mTex_Font[0].width() / 2.0f), -0.45f);
			// mMenuSel is 1 only while the back button is pressed, so index 1 is the pressed
			// image.
			mGR.mTex_back[mGR.mMenuSel%2].drawPos(gl, 0.0f, -0.8f);
		}
		
		public void DrawGameover(GL10 gl){
			mGR.mTex_splashbg.draw(gl);
			mGR.mTex_Gameover.drawPos(gl, 0.0f, -0.1f);
			String str = ""+mGR.mScore;
			drawNumber(gl, mGR.mScore, -(str.length() * mGR.mTex_Font[0].width() / 2.0f), -0.45f);
			mGR.mTex_back[0].drawPos(gl, 0.0f ,-0.8f);
			
			mGR.mTex_Rating[0].drawPos(gl, -0.7f, -0.6f);
			mGR.mTex_fb[0].drawPos(gl, 0.7f, -0.6f);
			switch (mGR.mMenuSel) {
				case 1:
					mGR.mTex_back[1].drawPos(gl, 0.0f ,-0.8f);
				break;
				case 2:
					mGR.mTex_Rating[1].drawPos(gl, -0.7f, -0.6f);
				break;
				case 3:
					mGR.mTex_fb[1].drawPos(gl, 0.7f, -0.6f);
				break;
			}
		}
		/**
		 * All three targets are tested with the back button's size and a tighter 0.01 radius; the
		 * link buttons move to screen 10, which keeps this same handler.
		 */
		boolean HandleGameover(MotionEvent event) {
			mGR.mMenuSel=0;
			if(CircRectsOverlap(0.0f, -0.8f, mGR.mTex_back[0].width()/2.0f, mGR.mTex_back[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.01f)){
				mGR.mMenuSel=1;
			}
			 if(CircRectsOverlap(-0.7f, -0.6f, mGR.mTex_back[0].width()/2.0f, mGR.mTex_back[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.01f)){
				mGR.mMenuSel=2;
			} 
			if(CircRectsOverlap(0.7f, -0.6f, mGR.mTex_back[0].width()/2.0f, mGR.mTex_back[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.01f)){
				mGR.mMenuSel=3;
			} 
			if(event.getAction() == MotionEvent.ACTION_UP){
				switch (mGR.mMenuSel) {
					case 1:
						M.sound(mGR.mContext, R.drawable.tap);
						M.GameScreen = 2;
					break;
					case 2: //RATING
									 Intent AbrowserIntent = new Intent(Intent.ACTION_VIEW,
		             			Uri.parse("https://market.android.com/details?id=com.elridor.game.ZombiesForm2"));
		             			mGR.mStart.startActivity(AbrowserIntent);
							M.GameScreen = 10;
					break;
					case 3: //FACEBOOK
					
					 Intent FacebookIntent = new Intent(Intent.ACTION_VIEW,
		             			Uri.parse("http://www.studio.example/wap/comment.html"));
		             			mGR.mStart.startActivity(FacebookIntent);
							M.GameScreen = 10;
					break;
				}
				mGR.mMenuSel=0;
			}
			return true;
		}

		/**
		 * Sound button images: index 0 and 1 for off, 2 and 3 for on, with the odd index shown
		 * while pressed.
		 */
		public void DrawPause(GL10 gl){
			
			mGR.mTex_splashbg.draw(gl);
			mGR.mTex_resume[0].drawPos(gl, 0.0f, 0.3f);
			mGR.mTex_menubt[0].drawPos(gl, 0.0f, -0.15f);
			if(!M.soundOn){
				mGR.mTex_sundbt[0].drawPos(gl, 0.0f, -0.6f);
			}else{
				mGR.mTex_sundbt[2].drawPos(gl, 0.0f, -0.6f);
			}
			switch (mGR.mMenuSel) {
				case 1:
					mGR.mTex_resume[1].drawPos(gl, 0.0f, 0.3f);
				break;
				case 2:
					mGR.mTex_menubt[1].drawPos(gl, 0.0f, -0.15f);
				break;
				case 3:
					if(!M.soundOn){ mGR.mTex_sundbt[1].drawPos(gl, 0.0f, -0.6f);}else{mGR.mTex_sundbt[3].drawPos(gl, 0.0f, -0.6f);}
				break;
			}
			
		}
		
		/**
		 * Resume restarts the background loop and returns to play with state intact; Menu leaves
		 * the game state as it is until Play calls gameReset.
		 */
		boolean HandlePause(MotionEvent event) {
			
			mGR.mMenuSel=0;
			
			 if(CircRectsOverlap(0.0f, 0.3f, mGR.mTex_resume[0].width()/2.0f, mGR.mTex_resume[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=1;
			} 
			if(CircRectsOverlap(0.0f, -0.15f, mGR.mTex_menubt[0].width()/2.0f, mGR.mTex_menubt[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=2;
			} 
			if(CircRectsOverlap(0.0f, -0.6f, mGR.mTex_sundbt[0].width()/2.0f, mGR.mTex_sundbt[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)){
				mGR.mMenuSel=3;
			} 
			
			if(event.getAction() == MotionEvent.ACTION_UP){
				switch (mGR.mMenuSel) {
					case 1:
						M.play(mGR.mContext, R.drawable.bgsound);
						M.GameScreen = 3;
					break;
					case 2:
						M.GameScreen = 2;
					break;
					case 3:
						M.soundOn = !M.soundOn;
					break;
					
				}
				if(mGR.mMenuSel!=0)
				M.sound(mGR.mContext, R.drawable.tap);
				mGR.mMenuSel=0;
			}
			return true;
		}
		public void DrawHelp(GL10 gl){
			mGR.mTex_splashbg.draw(gl);
			mGR.mTex_Help.drawPos(gl, 0.0f, -0.2f);
			mGR.mTex_back[mGR.mMenuSel%2].drawPos(gl, 0.0f, -0.8f);
		}
		
		public void DrawAbout(GL10 gl){
			mGR.mTex_splashbg.draw(gl);
			mGR.mTex_Aboutimg.draw(gl);
			mGR.mTex_back[mGR.mMenuSel%2].drawPos(gl, 0.0f, -0.8f);
		}
		
		boolean HandleAbout(MotionEvent event) {
			mGR.mMenuSel=0;
			if(CircRectsOverlap(0.0f, -0.8f, mGR.mTex_back[0].width()/2.0f, mGR.mTex_back[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.01f)){
				mGR.mMenuSel=1;
			}
			
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(mGR.mMenuSel == 1){
					M.sound(mGR.mContext, R.drawable.tap);
					M.GameScreen = 2;
				}
				mGR.mMenuSel=0;
			}
			return true;
		}

		/**
		 * Runs once per drawn play frame: score rises by 1 per frame, the high score follows it
		 * live, and BGSPEED grows by 0.00001 per frame and is passed to newly respawned
		 * characters.
		 */
		void gameLogic() {
			
			mGR.ResetCount++;
			mGR.mScore++;
			if(mGR.mHScore<mGR.mScore)
				mGR.mHScore=mGR.mScore;
				
			M.BGSPEED+=0.00001f;
			// Each frame of pending move pushes the ground 0.05 left and toggles GroundY between 0
			// and -0.1 as a shake; one hit on a kind above 2 adds 5 frames, so 0.25 in all.
			if(mGR.move>0){
				mGR.move--;
				mGR.GroundX-=0.05f; 
				if(mGR.GroundY==0){
					mGR.GroundY=-0.1f;
				}else{
					mGR.GroundY=0;
				}
			}
			
				// After more than 100 frames without such a hit, the ground creeps back 0.05 per
				// frame and is clamped at -0.15, where the shake stops.
				if(mGR.ResetCount>100){
					mGR.GroundX+=0.05f;  
					if(mGR.GroundY==0){
						mGR.GroundY=-0.1f;
					}else{
						mGR.GroundY=0;
					}
				
					if(mGR.GroundX>=-0.15f){
						mGR.GroundX=-0.15f; 
						mGR.GroundY=0;
					}
				
				}
			
			
			////// FIRST TYPE CHARACTER ANIM /////// 
			for(int i=0;i<mGR.moChar.length;i++){
				// Since the score rises every frame, a dying character advances one death frame
				// every third frame.
				if(mGR.moChar[i].itsDeth>0 && mGR.mScore%3==0)
				mGR.moChar[i].itsDeth++;
				// Repeating the hit test here lets a held finger catch characters that move under
				// it after the touch event; only living, untouched characters count.
				if(isPDown &&  CircRectsOverlap(mGR.moChar[i].x, mGR.moChar[i].y, mGR.mTex_Char[0].width()/2.0f, mGR.mTex_Char[0].Height()/2.0f, px, py, 0.01f) && !mGR.moChar[i].itsTuch &&  mGR.moChar[i].itsDeth==0){
					mGR.moChar[i].itsTuch=true; 
					if(mGR.moChar[i].no>2){
						mGR.ResetCount=0;
						mGR.mVibrator.cancel();
						mGR.move+=5;
						mGR.mVibrator.vibrate(200);
						M.sound(mGR.mContext, R.drawable.zombie);
					}
					else{ M.sound(mGR.mContext, R.drawable.tap);}
				}
					
				// Touched characters fly up 0.1 per frame until y passes 1.2 and they respawn.
				if(mGR.moChar[i].itsTuch){
					mGR.moChar[i].y+=0.1f;
					}
				else{
					mGR.moChar[i].x+= mGR.moChar[i].vx;
					mGR.moChar[i].y+= mGR.moChar[i].vy;
					
					// Untouched characters bounce between y -0.5 and 0.5 by reversing vy.
					if(mGR.moChar[i].y>0.5f){
						mGR.moChar[i].vy= -mGR.moChar[i].vy;
					  }else if(mGR.moChar[i].y<-0.5f){
						  mGR.moChar[i].vy= -mGR.moChar[i].vy;
					  }
				}
				// A living character of kind 0 to 2 that passes the ground's right edge (GroundX
				// plus half its width) costs a life, stops and starts dying; its height sets a
				// blood band: y above 0 gives band 0, above -0.4 band 1, otherwise band 2.
				if(mGR.moChar[i].x > mGR.GroundX + mGR.mTex_Ground.width()/2.0f  && mGR.moChar[i].itsDeth==0 && mGR.moChar[i].no<3)
				{M.sound(mGR.mContext, R.drawable.crush);mGR.mLives--;mGR.moChar[i].itsDeth=1;mGR.moChar[i].vx= mGR.moChar[i].vy=0;
				Log.d(getClass().getName(),"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+mGR.moChar[i].y);
				
				if(mGR.moChar[i].y>0.0f){mGR.blood[0]=true;}
				else if(mGR.moChar[i].y>-0.4){mGR.blood[1]=true;}
				else {mGR.blood[2]=true;}
				}
				// Respawns off the right edge, above the top, or after the death animation passes
				// 3. It is placed 0.5 left of the leftmost character, with nextFloat()%0.1 in [0,
				// 0.1) and a kind abs(nextInt()%6) from 0 to 5.
				if(mGR.moChar[i].x > 1.1f || mGR.moChar[i].y > 1.2f || mGR.moChar[i].itsDeth>3){
					mGR.moChar[i].set(findLowest()-0.5f, 0.0f, M.BGSPEED, mGR.mRand.nextFloat()%0.1f,
							Math.abs(
							mGR.mRand.nextInt()%6               
							)); 
				}
			}
			
			
			////// SECOND TYPE CHARACTER ANIM //////
			
			for(int i=0;i<mGR.moChar2.length;i++){
				if(mGR.moChar2[i].itsDeth>0 && mGR.mScore%3==0)
				mGR.moChar2[i].itsDeth++;
				// This array checks the ground edge before the touch test and has no vertical
				// bounce.
				if(mGR.moChar2[i].x > mGR.GroundX + mGR.mTex_Ground.width()/2.0f && mGR.moChar2[i].itsDeth==0 && mGR.moChar2[i].no<3)
				{M.sound(mGR.mContext, R.drawable.crush);mGR.mLives--;mGR.moChar2[i].itsDeth=1;mGR.moChar2[i].vx= mGR.moChar2[i].vy=0;}
				if(isPDown &&  CircRectsOverlap(mGR.moChar2[i].x, mGR.moChar2[i].y, mGR.mTex_Char[0].width()/2.0f, mGR.mTex_Char[0].Height()/2.0f, px, py, 0.01f) && !mGR.moChar2[i].itsTuch &&  mGR.moChar2[i].itsDeth==0){
					mGR.moChar2[i].itsTuch=true; 
					if(mGR.moChar2[i].no>2){
						mGR.ResetCount=0;
						mGR.mVibrator.cancel();
						mGR.move+=5;
						mGR.mVibrator.vibrate(200);
						M.sound(mGR.mContext, R.drawable.zombie);
					}
					else{ M.sound(mGR.mContext, R.drawable.tap);}
				}
					
				if(mGR.moChar2[i].itsTuch){
					mGR.moChar2[i].y+=0.1f;
					}
				else{
					mGR.moChar2[i].x+= mGR.moChar2[i].vx;
					mGR.moChar2[i].y+= mGR.moChar2[i].vy;
				}
				
				
				// At death frame 4 the character is parked at x 1.5, outside the drawn range, and
				// set to 6 so this branch runs only once.
				if(mGR.moChar2[i].itsDeth==4){
					mGR.moChar2[i].set(1.5f, 0.0f, 0.1f, 0.0f, 0);
					mGR.moChar2[i].itsDeth=6;
				}
			}
			
			// The whole second array is rebuilt only when its first element passes 3.1 in x or y,
			// using one of two patterns chosen at random.
			if(mGR.moChar2[0].x > 3.1f || mGR.moChar2[0].y > 3.1f){
				if(mGR.mRand.nextBoolean())mGR.pattern2(-6.0f);
				else mGR.pattern1(-7.0f);
			}
			
			/////////// GAME OVER  /////////////
			
			if(mGR.mLives<1 || mGR.GroundX<-1.6f ){
				// Reached when lives fall below 1 or the ground is pushed left of -1.6; the screen
				// switches first, then the loop stops and the score is submitted.
				M.GameScreen = 4;  //Gameover display
				M.loopStop();
				
				Download.updateURL(mGR.mScore);
				Log.d(getClass().getName(),"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~Download.DownloadFromUrl(mGR.mContext, Download.SUBMIT);~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				Download.DownloadFromUrl(mGR.mContext, Download.SUBMIT);
				
				//SCORE (mHScore already follows mScore during play)
				if(mGR.mScore>=mGR.mHScore){
				// mHScore already tracks mScore, so this is true whenever this run set the high
				// score, which is then saved as text in score.dat.
				mGR.mHScore=mGR.mScore;
				M.WriteSettings(mGR.mContext, "score.dat", "" + mGR.mScore);
				}
			}
			
			
		}
		
		
		/**
		 * Logic runs before drawing, so each frame shows the updated positions; blood flags set in
		 * gameLogic are not cleared here.
		 */
		void DrawGamePlay(GL10 gl){
			count++;
			gameLogic();
			mGR.mTex_BG.draw(gl);
			mGR.mTex_RedBG.drawPos(gl, mGR.GroundX+mGR.mTex_Ground.width()/2.0f, -1.1f+mGR.mTex_RedBG.Height()/2.0f+mGR.GroundY);
			
			///////// BLADES //////////////////
			for(int i=0;i<13;i++){
				
				if(mGR.blood[0] && i<4){
					// 13 blade rows from y 0.2 down to -1.0, 0.1 apart, with a pair straddling the
					// ground edge; rows 0-3, 4-7 and 8-12 switch to the bloody texture once blood
					// flag 0, 1 or 2 is set.
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f+mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f-mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
				}else if(mGR.blood[1] && i>=4 && i<8){
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f+mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f-mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
				}else if(mGR.blood[2] && i>=8){
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f+mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
					mGR.mTex_bladeb.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f-mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
				}else{
					mGR.mTex_blade.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f+mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
					mGR.mTex_blade.drawRotet(gl, count*10, mGR.GroundX+mGR.mTex_Ground.width()/2.0f-mGR.mTex_blade.width()/2.0f, +0.2f-i*0.1f+mGR.GroundY);
				}
			}

			mGR.mTex_Ground.drawPos(gl, mGR.GroundX-1.0f+mGR.mTex_Ground.width()/2.0f-0.05f, -1.0f+mGR.mTex_Ground.Height()/2.0f+mGR.GroundY);
			mGR.mTex_GroundF.drawPos(gl, mGR.GroundX-1.0f+mGR.mTex_Ground.width()*3.0f/2.0f+0.2f, -1.0f+mGR.mTex_Ground.Height()/2.0f+mGR.GroundY);
			
			mGR.mTex_Tree.drawPos(gl, mGR.GroundX-1.0f+mGR.mTex_Ground.width()/2.0f-0.05f, 1.0f-mGR.mTex_Tree.Height()/2.0f+mGR.GroundY);
			mGR.mTex_TreeF.drawPos(gl, mGR.GroundX-1.0f+mGR.mTex_Ground.width()*3.0f/2.0f+0.2f, 1.0f-mGR.mTex_Tree.Height()/2.0f+mGR.GroundY);
			
			for(int i=0;i<mGR.moChar.length;i++){
				// Only characters with x strictly between -1.5 and 1.5 are drawn; dying ones cycle
				// their kind's death frames by itsDeth modulo the frame count.
				if(mGR.moChar[i].x >-1.5f && mGR.moChar[i].x < 1.5f){
					if(mGR.moChar[i].itsDeth==0)
						mGR.mTex_Char[mGR.moChar[i].no].drawPos(gl, mGR.moChar[i].x, mGR.moChar[i].y);
					else{
						if(mGR.moChar[i].no==0)
							mGR.mTex_Char1[mGR.moChar[i].itsDeth%mGR.mTex_Char1.length].drawPos(gl, mGR.moChar[i].x, mGR.moChar[i].y);
						if(mGR.moChar[i].no==1)
							mGR.mTex_Char2[mGR.moChar[i].itsDeth%mGR.mTex_Char2.length].drawPos(gl, mGR.moChar[i].x, mGR.moChar[i].y);
						if(mGR.moChar[i].no==2)
							mGR.mTex_Char3[mGR.moChar[i].itsDeth%mGR.mTex_Char3.length].drawPos(gl, mGR.moChar[i].x, mGR.moChar[i].y);
						// Dying characters of this array also rise 0.05 per frame here, and those
						// of the second array rise 0.1, so drawing moves them as well.
						mGR.moChar[i].y+=0.05f;
					}
				}
			}
			for(int i=0;i<mGR.moChar2.length;i++){
				if(mGR.moChar2[i].x >-1.5f && mGR.moChar2[i].x < 1.5f){
					if(mGR.moChar2[i].itsDeth==0)
						mGR.mTex_Char[mGR.moChar2[i].no].drawPos(gl, mGR.moChar2[i].x, mGR.moChar2[i].y);
					else{
						if(mGR.moChar2[i].no==0)
							mGR.mTex_Char1[mGR.moChar2[i].itsDeth%mGR.mTex_Char1.length].drawPos(gl, mGR.moChar2[i].x, mGR.moChar2[i].y);
						if(mGR.moChar2[i].no==1)
							mGR.mTex_Char2[mGR.moChar2[i].itsDeth%mGR.mTex_Char2.length].drawPos(gl, mGR.moChar2[i].x, mGR.moChar2[i].y);
						if(mGR.moChar2[i].no==2)
							mGR.mTex_Char3[mGR.moChar2[i].itsDeth%mGR.mTex_Char3.length].drawPos(gl, mGR.moChar2[i].x, mGR.moChar2[i].y);
						mGR.moChar2[i].y+=0.1f;
					}
				}
			}
			
			mGR.mTex_Score.drawPos(gl, -0.82f, -0.9f);
			drawNumber(gl, mGR.mScore, -0.62f, -0.9f);
			mGR.mTex_Live.drawPos(gl, 0.67f, 0.9f);
			drawNumber(gl, mGR.mLives, 0.85f, 0.9f);
			
			// Shows the pressed pause image while HandleGame reports a touch on the pause button.
			mGR.mTex_pause[mGR.mMenuSel%2].drawPos(gl, 0.86f, -0.82f);
		}
	
		/**
		 * Despite the name, this is a box test: the point hits when it lies within the rectangle's
		 * half-extents plus radius on each axis; with centre 0, half-width 0.2 and radius 0.05, x
		 * 0.24 hits and 0.26 misses.
		 */
		boolean CircRectsOverlap(float CRX,float CRY,float CRDX, float CRDY,float centerX,float centerY,float radius)
		{ 
		
		    return Math.abs( centerX - CRX) <= (CRDX + radius) && Math.abs( centerY - CRY) <= (CRDY + radius);
		}
		/*return floating point screen to world coordinate*/
		
		float screen2worldX(float a){
			// Maps pixels to -1 at the left and +1 at the right; width 800 and x 600 give
			// (0.75-0.5)*2 = 0.5.
			return ((a/M.ScreenWidth)-0.5f)*2.0f;
		}
		
		float screen2worldY(float a){
			// Negated so the top is +1; height 480 and y 120 give (0.25-0.5)*-2 = 0.5.
			return ((a/M.ScreenHieght)-0.5f)*-2.0f;
		}
		


		/**
		 * A touch on the pause button is excluded from character hits. Down and move mark every
		 * first-array character under the finger at once; second-array characters are caught only
		 * by gameLogic on the next frame.
		 */
		boolean HandleGame(MotionEvent event) {
			mGR.mMenuSel=0;
			 if(CircRectsOverlap(0.86f, -0.82f, mGR.mTex_pause[0].width()/2.0f, mGR.mTex_pause[0].Height()/2.0f, screen2worldX(event.getX()), screen2worldY(event.getY()), 0.01f)){
				mGR.mMenuSel=1;
			} 
			
			if((event.getAction() == MotionEvent.ACTION_DOWN ||event.getAction() == MotionEvent.ACTION_MOVE) && mGR.mMenuSel!=1){
				isPDown=true;
				px = screen2worldX(event.getX());
				py = screen2worldY(event.getY());
				for(int i=0;i<mGR.moChar.length;i++){
					if(CircRectsOverlap(mGR.moChar[i].x, mGR.moChar[i].y, mGR.mTex_Char[0].width()/2.0f, mGR.mTex_Char[0].Height()/2.0f, px, py, 0.01f) && !mGR.moChar[i].itsTuch ){
					mGR.moChar[i].itsTuch=true; 
					if(mGR.moChar[i].no>2)
						{
						mGR.ResetCount=0;
						mGR.mVibrator.cancel();
						mGR.move+=5;
						mGR.mVibrator.vibrate(200);
						M.sound(mGR.mContext, R.drawable.zombie);
						}
					else M.sound(mGR.mContext, R.drawable.tap);
					}
				}
			}
			
			
			// Release clears isPDown so gameLogic stops hit-testing; pause starts only when the
			// release is over the pause button.
			if(event.getAction() == MotionEvent.ACTION_UP){
				isPDown=false;
				if(mGR.mMenuSel==1){
				M.GameScreen = 7;  //PAUSE
				M.loopStop();
				}
				mGR.mMenuSel=0;
			}
			return true;
		}
		/**
		 * Boxed flag that gameLogic unboxes in its hit tests each frame.
		 */
		Boolean isPDown=false;
		
		
		/**
		 * Digits step right by the width of font 0 from x; a character outside the font range is
		 * skipped but keeps its slot, so -5 draws only the 5, at x+dx.
		 */
		void drawNumber(GL10 gl,int no,float x,float y){
			float dx = mGR.mTex_Font[0].width();
			String strs = ""+no;
			for(int i=0;i<strs.length();i++){
				int k = strs.charAt(i)-'0';
				if(k>=0&&k<mGR.mTex_Font.length)
				mGR.mTex_Font[k].drawPos(gl, i*dx+x, y);
			}
		}
		/**
		 * Starts from 0, so it returns 0 when no first-array character is left of 0; the second
		 * array is not considered.
		 */
		float findLowest() {
			float lowest=0;
			for(int i=0;i<mGR.moChar.length;i++){
				if(mGR.moChar[i].x < lowest ){
					lowest = mGR.moChar[i].x;
						}	
			}
			return lowest;
		}
	
}
