import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A boss with 60 health that chases the player and sucks within 15 px. It is knocked back after
 * act(), and at every multiple of 12 health it vanishes, releases its bats, and returns when
 * stagger reaches 3.
 */
public class VampireBoss
	{

		// move speed
		int speed = 2;
		int health = 60;
		int movement = 1;
		int x = 0;
		int y = 0;
		// drift applied on every translate
		int dx = 1;
		int dy = 0;
		int blinking = 0;
		int hitTimer = 0;
		int bloodSucker = 0;
		int dashing = 0;
		int lastDash = 0;
		int stagger = 0;
		int frame = 0;

		/* when boss is sucking the power
		* from the player
		*/
		int sucking = 2;
		/* just like a bite
		*/
		int charging = 4;
		int dash = 6;
		int last;
		int hitMode, startHealth, w,h;
		// position of the suck image
		int suckX,suckY;
		/**
		 * Six images, /king1.png to /king6.png, indexed by standing, hatting and bite.
		 */
		Image[] frames = new Image[6];
		Image vampPower;
		Random random;

		/* Vampires boolean states*/
		/* For drawing the suck image*/
		boolean outSuck, state, hit, minionsActive;
		boolean destruct, hitByFire, boxed, pausing;

		/* For bounding box checks*/
		int spriteWidth = 19;
		int spriteHeight = 19;
		int maxW=23;
		int maxH=23;

		/* frame sequences of the vampire, indexes into frames*/
		int[] standing = {0, 1};
		int[] hatting ={2, 3, 2};
		int[] bite = {4, 5};
		int[] move = standing;
		Bat[] minions = new Bat [3];

		/**
		* VampireBoss constructor
		* Creates 3 bats.
		* intialises all the Vampire images into the array .
		* intializes the state of the Vampire to true.
		* @param roomWidth the width of the current room
		* @param roomHeight the height of the current room.
		*/
		public VampireBoss(int roomWidth, int roomHeight)
		{
			w = roomWidth;
			h = roomHeight;

			random = new Random();

			for (int i = 0; i < 3; i++)
			{
				minions[i] = new Bat(128,96);
			}
			try
			{
				// load the images.
				for (int i = 0; i < frames.length; i++)
				{
					frames[i] = Image.createImage("/king"+(i+1)+".png");
				}
				vampPower = Image.createImage("/power_suck.png");
			}
			catch (IOException e)
			{
				throw new RuntimeException(e.toString());
			}
			// Recorded so tickTock never treats the full-health value as a multiple-of-6 trigger.
			startHealth = health;
			state = true;
		}


		/**
		* The public  setter method to set the various frames.
		*/
		protected void setMove(int[] newMove) 
		{
			move = newMove;
		}
		/**
		* Goes to the next frame
		*/
		protected void nextFrame() 
		{
			frame++;
			frame %= move.length;
			if (move[frame] < 0) 
			{
				frame = 0;
			}
		}
		/**
		* Uses up the movement counter and marks the boss as boxed.
		* @return the movement value before it was decreased.
		*/
		protected int act() 
		{
			int tmp = movement;
			movement--;
			// Once movement is 0 and boxed is set, chasePlayer knocks the boss back. A further
			// call leaves movement at -1, which chases and charges again.
			boxed = true;
			return tmp;
		}
		/**
		* To reset the movement  of the Vampire boss
		*/
		protected void reset()
		{
			// Speed, position, stagger and the hit, dash and minion flags are left as they are.
			health = 60;
			movement = 1;
			blinking = 0;
			startHealth = health;
			setMove(standing);
			state = true;
		}

		// some getters setters for his state.
		protected void moveTo(int newx, int newy)
		{
			x = newx;
			y = newy;
		}
		protected void move(int xDelta, int yDelta)
		{
			x += xDelta;
			y += yDelta;
		}
		protected int getX() 
		{
			return x;
		}
		protected int getY() 
		{
			return y;
		}
		/**
		* To paint the vampire and call functions
		* according to the current states.
		* @param g the graphics to draw the Vampire.
		*/
		protected void paint(Graphics g)
		{
			// if the boss is visible
			if (state)
			{
				g.drawImage(frames[move[frame]], x, y,Graphics.TOP |Graphics.LEFT);
			}
			// if the boss is dead
			if (health <= 0)
			{
				// writing on screen newlines.
				g.setColor(255, 255, 0);

				g.drawString("You have defeated", w/2, h/2-15,
					Graphics.BOTTOM| Graphics.HCENTER);
				g.drawString("the Vampire Boss", w/2, h/2,
					Graphics.BOTTOM| Graphics.HCENTER);
				g.setColor(0xff,0x7d,0x00);
				g.drawString("Press Fire",w/2,h/2+15,
					Graphics.BOTTOM|Graphics.HCENTER);
				g.drawString("to continue",w/2,h/2+30,
					Graphics.BOTTOM|Graphics.HCENTER);
				// The boss is drawn only after counts 5, 10 and 15, and count 19 leaves it visible
				// for good. From 20 on, health is pinned at -1 and the message keeps showing.
				blinking++;
				if (blinking < 20)
				{
					if (blinking % 5 > 0)
					{
						state = true;
					}
					else
					{
						state = false;
					}
				}
				//no more updating
				else 
				{
					health = -1;
				}
			}
			else
			{
				selectAnimation(hitMode);
			}
			// drift and keep the boss inside the room.
			translate();

			// if its engagned in attacking
			if (outSuck)
			{
				g.drawImage(vampPower, suckX, suckY,Graphics.TOP |Graphics.LEFT);
			}

			// hit state lasts 20 frames
			if (hit)
			{
				hitTimer++;
				if (hitTimer >= 20)
				{
					hit = false;
					hitTimer = 0;
				}
			}
			// after hitting a wall the boss recovers
			if (destruct)
			{
				// Twenty paints after the boss reaches a wall, movement returns to 1 and boxed is
				// cleared, so normal chasing resumes.
				lastDash++;
				if (lastDash >= 20)
				{
					movement = 1;
					hit = false;
					boxed = false;

					hitTimer = 0;
					lastDash = 0;
					destruct = false;
				}
			}
			// boss vanishes and calls the bats
			if (hitByFire)
			{
				// The boss hides after 12 paints. At 14 it stops, with speed and movement at 0,
				// and the bats start. translate() still drifts it while hidden.
				dashing++;
				if (dashing >= 12)
				{
					state = false;
				}
				if (dashing >= 14)
				{
					movement = 0;
					dashing = 0;
					speed = 0;
					bloodSucker = 0;
					stagger = 0;
					pausing = false;
					releaseMinions();
					hitByFire = false;
				}
			}
			if (pausing)
			{
				bloodSucker++;
			}
			// boss comes back
			if (stagger == 3)
			{
				// This runs once, because stagger moves past 3. stagger is zeroed only when the
				// bats are released.
				state = true;
				speed= 2;
				movement = 1;
				stagger++;
				minionsActive = false;
			}
			//draw the bats of boss.
			if (minionsActive)
			{
				for (int i = 0; i < 3; i++)
				{
					minions[i].paint(g);
				}
			}
		}

		/**
		* The check the current hit mode and set the 
		* current frame as per the hitmode.
		*/
		protected void selectAnimation(int newMode)
		{
			// Each mode switches frame lists only when it changes, so an ongoing mode keeps
			// stepping through its frames.
			if (newMode == sucking)
			{
				if (last != sucking)
				{
					setMove(standing);
					last = sucking;
				}
				nextFrame();
			}
			if (newMode == charging)
			{
				if (last != charging)
				{
					setMove(bite);
					last = charging;
				}
				nextFrame();
			}
			if (newMode == dash)
			{
				if (last != dash)
				{
					setMove(hatting);
					last = dash;
				}
				nextFrame();
			}
			// This never fires from paint, which calls selectAnimation only while health is above
			// 0.
			if (checkDeath())
			{
				nextFrame();
			}

		}
		/**
		* timer decrement.
		*/
		protected void tickTock()
		{
			health--;
			checkDeath();

			// At health 54 this sets a charging hit. At 48 both checks fire and the dash set
			// second wins. At 0 the hit is still set but the dash is not.
			if (health%6 == 0 && health != startHealth)
			{
				hitMode = charging;
				hit = true;
			}
			if (health%12 == 0 && health != startHealth && health != 0)
			{
				hitMode = dash;
				hitByFire = true;
			}
		}
		/**
		* To check if the boss is dead or not.
		*/
		public boolean checkDeath()
		{
			if (health <= 0)
			{
				setMove(hatting);
				return true;
			}
			return false;
		}
		/**
		* To trigger the start of the bat attack.
		*/
		public void releaseMinions()
		{
			minionsActive = true;
		}
		/**
		* The vampire chases the player, or is knocked back from him
		* while boxed.
		*/
		public boolean chasePlayer(int targetX,int targetY,int bulletX,int bulletY,int bulletDx,int bulletDy)
		{
			boolean charge = false;
			// adjusted delta x and y of the player-vampire
			int tmpDx=0;
			int tmpDy=0;

			
			int dx=(x-targetX); //delta of hero
			int dy=(y-targetY); //delta of hero

			// player is in close proximity charge in it and suck him.
			if ((Math.abs(dy) < 15 && Math.abs(dx) < 15) 
				&& movement != 0)
			{
				// The boss does not move while charging. The suck image sits 6 px toward the
				// player, as with the spirit.
				charge = true;
				//normiizing means moving only 1 pixel at once or in particular direction

				if(dy != 0)
				{
					tmpDy= dy/Math.abs(dy);
				}
				if(dx!=0)
				{
					tmpDx=dx/Math.abs(dx);
				}
				// adjust the drawn x and y of the power
				suckX= x - (tmpDx*6);
				suckY= y - (tmpDy*6);
				outSuck = true;
			}
			// player not in close proximity.
			else
			{
				// no attack from him.
				outSuck = false;
				if (dx > 0)
				{
					// knocked back away from the player
					if (movement == 0 && boxed)
					{
						// Knocked away from the player at speed, with translate() adding a second
						// drift this call. With w=128 the clamp stops x at 109, and 109+19=128 >
						// 127 sets destruct.
						hitMode = charging;
						move(speed,0);
						translate();
						if (getX() + spriteWidth > w-1)
						{
							destruct = true;
						}
					}
					// within the arena fighting
					else if (movement == 1 && !hit && hitTimer == 0)
					{
						//basic movement of the vampire-player
						move(-speed,0);
						hitMode = sucking;
					}
					else if (hitByFire)
					{
						// While vanishing in dash mode, the boss backs off at speed-1, which is 1
						// px at speed 2.
						if (hitMode == dash)
						{
							move(speed-1,0);
							hitMode = dash;
						}
						else
						{
							// normal canter of the vampire
							move(-speed,0);
						}
					}
					else 
					{
						// normal canter of the vampire
						move(-speed,0);
					}
				}
				//movement in -ve x axis
				else if (dx < 0)
				{
					// knocked back away from the player
					if (movement == 0 && boxed)
					{
						hitMode = charging;
						move(-speed,0);
						translate();
						if (getX() < 1)
						{
							destruct = true;
						}
					}
					else if (movement == 1 && !hit && hitTimer == 0)
					{
						move(speed,0);
						hitMode = sucking;
					}
					else if (hitByFire)
					{
						if (hitMode == dash)
						{
							move(-(speed-1),0);
							hitMode = dash;
						}
						else
						{
							move(speed,0);
						}
					}
					else
					{
						move(speed,0);
					}
				}
				if (dy > 0)
				{
					if (movement == 0 && boxed)
					{
						hitMode = charging;
						move(0,speed);
						translate();
						if (getY() + spriteHeight > h-1)
						{
							destruct = true;
						}
					}
					else if (movement == 1 && !hit && hitTimer == 0)
					{
						move(0,-speed);
						hitMode = sucking;
					}
					else if (hitByFire)
					{
						if (hitMode == dash)
						{
							move(0,speed-1);
							hitMode = dash;
						}
						else
						{
							move(0,-speed);
						}
					}
					else
					{
						// normal camder of the vampire.
						move(0,-speed);
					}
				}
				//-vey y axis relative motion satisfy 
				else if (dy < 0)
				{
					if (movement == 0 && boxed)
					{
						hitMode = charging;
						move(0,-speed);
						translate();
						if (getY() < 1)
						{
							destruct = true;
						}
					}
					else if (movement == 1 && !hit && hitTimer == 0)
					{
						move(0,speed);
						hitMode = sucking;
					}
					else if (hitByFire)
					{
						if (hitMode == dash)
						{
							move(0,-(speed-1));
							hitMode = dash;
						}
						else
						{
							move(0,speed);
						}
					}
					else
					{
						move(0,speed);
					}
				}
			}
			return charge;
		}

		/**
		* Moves the vampire by its drift (dx, dy) and keeps it
		* inside the room.
		*/
		public void translate()
		{
			// The drift of dx=1 is applied on every call, so each paint pushes the boss 1 px
			// right. The clamps keep the 19 px sprite inside w by h, and the right and bottom
			// checks win because they run last.
			move(dx,dy);
			if (getY() < 0) 
			{
				moveTo(getX(), 0);
			}
			if (getX() < 0)
			{
				moveTo(0, getY());
			}
			if (getY() + spriteHeight > h) 
			{
				moveTo(getX(),h-spriteHeight);
			}
			if (getX() + spriteWidth > w)
			{
				moveTo(w-spriteWidth, getY());
			}
		}
		
		
	} //end of vampire
