import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite that chases the player, sucks power within 15 px, flees while moveTime is exactly 0,
 * sidesteps bullets, and blinks out once state drops to 0 or below.
 */
public class Spirit
{
	//move size
	int step = 1;

	// life state: above 0 alive, 0 or below dying, -1 gone
	int state = -1;
	Random random = new Random();

	// mode the frames were last set for, and the mode played on paint
	int lastMode, moveState;

	// mode in which the idle frames are played
	int mode = 2;
	 
	int x,y;
	int baseSpeed = 1;

	int idleTime = 0;	
	// counters for the dying blink and the chase flicker
	int blinkTime= 0;
	int chaseTime =0;	
	// 0 makes the spirit flee from the player instead of chasing
	int moveTime=1;

	int screenW,screenH;
	int suckX,suckY;
	
	boolean display;
	boolean isSuck = false;
	
	
	//snake images
	Image[] spirit = new Image[3]; 
	// the suck image for the snake
	Image power;
	// width that a bullet hits
	int hitWidth=17;
	// height that a bullet hits
	int hitHeight = 14;
	// snake idle move frame
   int[] idleFrame = {0,1};
   // index of the current frame for the snake
   int frame=0;
   // the frames currently played
   int[] move = idleFrame;
   // snake dead move frame
   int[] dyingFrame = {2,0};
	/**
	* Spirit constructor
	* Loads the spirit images and the power suck image.
	* Passes the width and the height of the canvas on to which the spirit
	* is being drawn.
	* @param w width of the canvas.
	* @param h height of the canvas.
	*/
   public Spirit(int w,int h)
   {
   	screenW =w;
   	screenH= h;
   	// initialize all the images
      try
      {
      	for(int i=0;i<spirit.length;i++)
      	{
      	// Loads /spirit1.png to /spirit3.png into indexes 0 to 2, the values used by idleFrame and
      	// dyingFrame.
      	spirit[i]=Image.createImage("/spirit"+(i+1)+".png");
      }
      power = Image.createImage("/power_suck.png");
      }
      catch(IOException e)
      {
      	// A missing image stops construction with an unchecked exception that carries only the
      	// message text.
      	throw new RuntimeException(e.toString());
      }
    }

    /**
	* The setMove method 
	* @param move the frames to play.
	*/

	protected void setMove(int[] move) 
	{
      this.move = move;
	}

	/**
	* Goes to the next frame of the current frames.
	*/
	protected void nextFrame() 
	{
		frame++;
		// The frame index wraps to 0, and a negative entry in a frame list also restarts at 0.
		frame%=move.length;
		if(move[frame]<0) 
		{
			frame=0;
		}
	}
	/**
	* To display the spirit, let it blink while dying and to check that it
	* has crossed the boundaries of the room.
	* @param g used to draw the onto the canvas
	*/
	protected void paint(Graphics g)
	{
	if (display)
	{
      g.drawImage(spirit[move[frame]],x,y,Graphics.TOP |Graphics.LEFT);
	}
	// On dying paints 1 to 15, display is true only at counts 5, 10 and 15, and it takes effect on
	// the next paint. At 16 state becomes -1. blinkTime keeps counting after that, so only reset()
	// restarts the blink.
	if(state<=0)
	{
	   blinkTime++;
	   if(blinkTime<16)
	   {
	   	if(blinkTime%5>0)
	   		display =	false;
	   	else 
	   		display=true;
	   }
	   else
	   	state=-1;
	   }
	   else
	   {
	   	// Frames advance only while alive, so the dying frames keep whatever frame index was
	   	// current.
	   	selectAnimation(moveState);
	   }	
	checkBounds();
	if(isSuck)
		{
			g.drawImage(power,suckX,suckY,Graphics.TOP |Graphics.LEFT);	
	  }	
	}

	/**
	* The selectAnimation picks the frames for the spirit.
	* When the given mode is the idle mode it plays the idle frames,
	* switching to them the first time.*/
	
	protected void selectAnimation(int newMode)
	{
		// Only the idle mode animates. moveState starts at 0, so frames stay still until the first
		// chase step sets it to mode.
		if(newMode==mode)
		{
			if (lastMode != mode) 
			{
				setMove(idleFrame);
				lastMode= mode;
			}
		nextFrame();
		}
	}
	
	/** Snake decreasing the internal timer 
	* and check for if its dead or alive,
	* while is alive it continues doing idle movements.
	*/
protected void tickTock()
	{
		 // A state of 1, as reset() sets it, drops to 0 here, so a single tick starts the dying
		 // blink.
		 state--;
		 checkDeath();
	}
	/**
	* the public boolean checkDeath returns the value if snake
	* is dead or alive.
	* @returns boolean true if snake dead.
	* @returns boolean false if snake is alive.
	*/
   public boolean checkDeath()
   	{
   		// if spirit dies 
   		if(state<=0)
   		{
   			setMove(dyingFrame);
   			return true;
   		}
   		return false;
   	}

	/**
	*The chasePlayer may be perceives as constant mode
	*and update the movement of the snake
	*@param sx x position of the player
	*@param sy y position of the player
	*@param hx x position of a bullet to keep out of the way of
	*@param hy y position of the bullet
	*@param dirX the bullet's direction on x axis where 
	* its moving right or left
	*@param dirY the bullet's direction on y axis where
	* its moving up and down.
	*/
	public boolean chasePlayer(int sx,int sy,int hx,int hy,int dirX,int dirY)
	{	
		//initiallying sucking frame to false means its not sucking
		boolean suck =false;
		//temp variables for accumulting and holding x and y direection
		int tmpDx=0;
		int tmpDy=0;

		//delta x and y accumulation for snake to chase the player
		int dx=(x-sx); // hero the player
		int dy=(y-sy); // hero the player

		int hdx=(x-hx); // delta to the bullet
		int hdy=(y-hy); // delta to the bullet
		//normizing the image with little bit of the offset 
		
		int ndx=0;
		int ndy=0;

		// if the snake is close to the player it sucks its power

       if((Math.abs(dy)<15&&Math.abs(dx)<15)&& moveTime!=0)
		  {

			// The spirit does not move while sucking. The suck image is drawn 6 px toward the
			// player: x=100 and player x=90 give dx=10, sign 1, suckX=94.
			suck= true;
			if(dy != 0)
			{
			 tmpDy=dy/Math.abs(dy);
			}
			if(dx!=0)
			{
			tmpDx=dx/Math.abs(dx);
			}
			suckX= x-(tmpDx*6);
			suckY= y-(tmpDy*6);
			isSuck= true;
       }
       // if sck =false 
       else
       {

          isSuck =false;
          // checking if the direction is in positive x axis or
          // negative x axis
          //then moving forward or backward according to direction.
			if(dx>0)
			{
				
				// Only a moveTime of exactly 0 reverses the step away from the player. Negative
				// values left by repeated act() calls chase and suck again.
				if(moveTime==0)
				{
				 move(step,0);
				 moveState=mode;
				}
				else
				{
					move(-1*step,0);
				 moveState=mode;
				}
				
			}
			else if(dx<0)
			{
				if(moveTime==0)
				{
				move(-1*step,0);
				moveState=mode;
				
				}
				else
				{
					move(step,0);
				moveState=mode;
				}
			}
			// checking if the direction is in positive y axis or
          // negative y axis
          //then moving forward or backward according to direction.
			if(dy>0)
			{
			if(moveTime ==0)
			{
				move(0,step);
				moveState=mode;
			}
			else
			{
				move(0,-1*step);
				moveState=mode;
			}
			}
			else if(dy<0)
			{
				if(moveTime ==0)
				{
				move(0,-1*step);
				moveState=mode;

				}
				else
				{
					move(0,step);
				moveState=mode;
				}
			}
			idleTime++;
			chaseTime++;
			// Past a count of 20, each call has about an even chance to restart the cycle. The
			// spirit is visible for counts 0 to 14 and hidden from 15 until the restart.
			if (Math.abs(random.nextInt()%2) == 1 && chaseTime>20)
			{
				chaseTime = 0;
			}
			if (chaseTime < 15)
			{
				display = true;
			}
			else if (chaseTime < 20)
			{
				display = false;
			}
		}
				//
				// keeps the spirit out of the bullet's way.
       
       if (hdx != 0)
				{
					// The bullet sidestep runs after both branches, even while sucking. It moves
					// twice step, so it outpaces a one-step chase.
					ndx = hdx/Math.abs(hdx);
				}
				if (hdy != 0)
				{
					ndy = hdy/Math.abs(hdy);
				}
				// checking if direction is same
				//as the bullet's, then step out of the way
				//of the bullet.
				if(dirY == ndy)
				{
				// Within 15 px across x (20 px across y below), the spirit moves further away from
				// the bullet. An offset of 0 gives no sidestep.
				if(hdx < 15&& hdx >0)
				{
					move(step*2, 0);
				}
				if(hdx > -15&& hdx <0)
				{
					move(-step*2, 0);
				}
				}
				if(dirX == ndx)
				{
				if(hdy < 20&& hdy >0)
				{
					move(0, step*2);
				}
				if(hdy > -20&& hdy <0)
				{
					move(0, -step*2);
				}
				}
				return suck;
	}
	/**
	* public void checkBounds method
	* check if the snake is in the bounds of the game or
	* outside the rooms area
	* if that happens snake dies.
	*/
	public void checkBounds()
    {
    // Up to 15 px past the top or left edge is allowed, but any x past screenW or y past screenH
    // kills. Setting state to 0 restarts dying even for a spirit already at -1.
    if(y+15 <0)
    {
    state =0;
    }    
    if(x+15 <0)
    {
    state =0;
    }
    	if(y >screenH)
    	{
    		state =0;
    	}
		if(x >screenW)
    	{
    		state =0;
    	}
    }
	/**
	* To set the spirit to the particular position 
	* @param setX x location
	* @param setY y location
	*/             
	protected void setPosition(int setX, int setY)
	{
		x=setX; y=setY;
	}
	/*
	* To Move the snake to the particular offest
	* which can be positive and negative.
	* @param dx to offest the snake x position
	* @param dy to offest the snake y position
	*/
	protected void move(int dx,int dy)
	{
	 x+=dx; y+=dy;
    }
	/**
	* public void reset method to send the spirit to 
	* its idle state and resetting the internal variables.
	*/ 
	protected void reset()
   	   {
   	   	// Position, chaseTime and lastMode are kept.
   	   	state = 1;
   	   	moveTime = 1;
   	   	blinkTime = 0;
   	   	setMove(idleFrame);
   	   	display=true;
		 }
	/**
	* Uses up the move counter of the spirit.
	* @returns the moveTime value before it was decreased.
	*/
	protected int act(){
		int last = moveTime;
		moveTime--;
		return last;
		
	}


	
	
}
