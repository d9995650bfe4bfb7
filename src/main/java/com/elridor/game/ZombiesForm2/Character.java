/*
 * Holds one sprite's position, velocity, image number and touched/dead state; set() reinitializes
 * all of them together.
 */
package com.elridor.game.ZombiesForm2;

public class Character {
	float x,y,vx,vy;int no;
	boolean itsTuch;
    int itsDeth=0;
void set(float _x,float _y,float _vx,float _vy,int _no)
			{
				x=_x;
				y=_y;
				vx=_vx;
				vy=_vy;
				no=_no;
				itsTuch=false;
				itsDeth=0;
			}

}
