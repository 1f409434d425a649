/*
 * Runs a flip-and-match memory game. initialize deals count cards, two copies each of randomly
 * picked pictures from the icons row chosen by AppConstants.SELECTED_INDEX, into a table of image
 * buttons that all show one cover bitmap. onClick turns tapped cards face up and scores a pair by
 * how often each card was revealed. It then starts a short thread that, 500 ms later, posts to
 * handler, which hides a matched pair or turns a mismatched pair back over. onClick, the handler
 * and initialize share the static flag AppConstants.MEMORY_GAME_PROCESSING, lastSelectedIndex,
 * currentIndex and the board arrays; initialize resets them whenever a difficulty is picked or a
 * board is cleared. Sounds are asset mp3 files played through playSound, which releases the
 * previous MediaPlayer before making a new one.
 */
package com.velmedex.telugulanguage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click listener, both for the three difficulty labels and for every card
 * button.
 */
public class MemoryGame extends SherlockActivity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Rotating from ROTATE_FROM to ROTATE_TO spans -3600 degrees, which is ten full turns.
     */
    private static final float ROTATE_FROM = 0.0f;
    private static final float ROTATE_TO = -3600.0f;
	private MediaPlayer mMediaPlayer;
	/**
	 * Position of the most recently tapped card. While a pair waits on its delayed message, this
	 * stays the second card of that pair, because card taps are blocked.
	 */
	private int currentIndex;
	private TextView easy;
	private TextView medium;
	private TextView hard;
	private Display display;
	AssetFileDescriptor descriptor;
	/**
	 * Number of cards on the board. The difficulty labels set it to 8, 12 or 20, and initialize
	 * sizes the grid only for those three values.
	 */
	private int count=12;
	/**
	 * Reset to 0 by initialize and raised only when a pair matches.
	 */
	private int score =0;
	/**
	 * Per-position count of how many times each card has been turned face up; the scoring rule
	 * reads it.
	 */
	int[] isShown;

    /**
     * One row per picture category, chosen by AppConstants.SELECTED_INDEX. Each row needs at least
     * count/2 entries, which is 10 for the 20-card board (the shortest row has 13); otherwise the
     * distinct-pick loop in initialize cannot finish.
     */
    int[][] icons = new int[][]{
            {R.drawable.a_anim,R.drawable.aa_anim,R.drawable.i_anim,
            	R.drawable.ii_anim,R.drawable.u_anim,R.drawable.uu_anim,
            	R.drawable.ri_anim,R.drawable.ruu_anim,R.drawable.e_anim,
            	R.drawable.eae_anim,R.drawable.ei_anim,R.drawable.o_anim,
            	R.drawable.oa_anim,R.drawable.ou_anim,R.drawable.am_anim,
            	R.drawable.ah_anim
            },
            {R.drawable.ka_anim, R.drawable.kha_anim, R.drawable.ga_anim,
            	R.drawable.gha_anim, R.drawable.ina_anim,R.drawable.ch_anim,
            	R.drawable.chcha_anim,R.drawable.ja_anim,R.drawable.jha_anim,
            	R.drawable.jnya_anim, R.drawable.ta_anim,R.drawable.taa_anim,
            	R.drawable.da_anim,R.drawable.daa_anim,R.drawable.ana_anim,
            	R.drawable.tha_anim,R.drawable.thaa_anim,R.drawable.dha_anim,
            	R.drawable.dhaa_anim,R.drawable.na_anim,R.drawable.pa_anim,
            	R.drawable.pha_anim, R.drawable.ba_anim,R.drawable.bha_anim,
            	R.drawable.ma_anim, R.drawable.ya_anim,R.drawable.ra_anim,
            	R.drawable.la_anim, R.drawable.va_anim,R.drawable.sha_anim,
            	R.drawable.shaa_anim,R.drawable.sa_anim,R.drawable.ha_anim,
            	R.drawable.ksha_anim, R.drawable.ala_anim,R.drawable.bundira_anim
            },
            {R.drawable.apple,R.drawable.banana,R.drawable.cherry,
            	R.drawable.coconut,R.drawable.corn,R.drawable.date,
            	R.drawable.fig,R.drawable.grape,R.drawable.guava,R.drawable.lemon,
            	R.drawable.mango,R.drawable.orange,R.drawable.papaya,
            	R.drawable.pear,R.drawable.watermelon,R.drawable.pomegranate,
            	R.drawable.strawberry,R.drawable.cranberry,R.drawable.jackfruit,
            	R.drawable.kiwi,R.drawable.pineapple,R.drawable.sweetpotato
            },
            {R.drawable.beetroot,R.drawable.bittergourd,R.drawable.brinjal,
            	R.drawable.capsicum,R.drawable.carrot,R.drawable.cauliflower,
            	R.drawable.greenchilli,R.drawable.coriander, R.drawable.cucumber,
            	R.drawable.garlic,R.drawable.onion,R.drawable.peas,R.drawable.potato,
            	R.drawable.pumpkin,R.drawable.ridgegourd,R.drawable.snakegourd,
            	R.drawable.tomato,R.drawable.leek,R.drawable.radish
            },
            {R.drawable.bear,R.drawable.bee,R.drawable.butterfly,R.drawable.cat,
            	R.drawable.cockroach,R.drawable.cow,R.drawable.crocodile,R.drawable.deer,
            	R.drawable.dog,R.drawable.donkey,R.drawable.elephant,R.drawable.fish,
            	R.drawable.fox,R.drawable.goat,R.drawable.horse,R.drawable.kangaroo,
            	R.drawable.leopard,R.drawable.lion,R.drawable.monkey,R.drawable.octopus,
            	R.drawable.pig,R.drawable.rat,R.drawable.snake,R.drawable.squirrel,
            	R.drawable.tiger,R.drawable.wolf,R.drawable.zebra,R.drawable.woodpecker,
            	R.drawable.owl,R.drawable.sparrow,R.drawable.caspiantern,R.drawable.eagle,
            	R.drawable.flamingo,R.drawable.parrot,R.drawable.peacock,R.drawable.pigeon,
            	R.drawable.bull,R.drawable.bat,R.drawable.dolphin,R.drawable.gorilla,
            	R.drawable.mouse,R.drawable.ant,
            },
            {R.drawable.arm,R.drawable.beard,R.drawable.brain,R.drawable.chest,
            	R.drawable.ear,R.drawable.eye,R.drawable.eyebrow,R.drawable.finger,
            	R.drawable.foot,R.drawable.hair,R.drawable.heart,R.drawable.iris,
            	R.drawable.kidney,R.drawable.knee,R.drawable.leg,R.drawable.lips,
            	R.drawable.liver,R.drawable.lungs,R.drawable.mouth,R.drawable.muscle,
            	R.drawable.mustache,R.drawable.nail,R.drawable.neck,R.drawable.nose,
            	R.drawable.skeleton,R.drawable.stomach,R.drawable.teeth,
            	R.drawable.thumb,R.drawable.tongue,R.drawable.tooth,
            },
            {R.drawable.idli,R.drawable.vada,R.drawable.rice,R.drawable.egg,
            	R.drawable.butter,R.drawable.chicken,R.drawable.oil,R.drawable.dosa,
            	R.drawable.fish,R.drawable.juice,R.drawable.milk,R.drawable.oats,
            	R.drawable.oliveoil,R.drawable.paneer,R.drawable.pasta,
            	R.drawable.puri,R.drawable.roti,R.drawable.samosa,R.drawable.sugar,
            	R.drawable.water,R.drawable.yogurt,R.drawable.bread,
        	    R.drawable.cake,R.drawable.pizza,R.drawable.icecream,R.drawable.noodles,
        	    R.drawable.burger,R.drawable.cheese,R.drawable.chocolate,
        	    R.drawable.cream,R.drawable.donut,R.drawable.sandwich,R.drawable.taco,
        	    R.drawable.tofu,R.drawable.tortilla,
        	    R.drawable.soda
            },            
            {R.drawable.triangle,R.drawable.rectangle,R.drawable.square, R.drawable.star,
             R.drawable.white_circle,R.drawable.circle,R.drawable.cross,R.drawable.diamond,
             R.drawable.rounded_rectangle,R.drawable.oval,R.drawable.heptagon,
             R.drawable.pinkheart,R.drawable.parallelogram,
             }
    };
    
    /**
     * Parallel to icons: voice[r][c] is the sound for icons[r][c], so every row must keep the same
     * length and order as its icons row. playSound turns entries without .mp3 into asset names, so
     * "Green Chilli" becomes "green chilli.mp3".
     */
    String[][] voice = new String[][]{
    		{"a.mp3","aa.mp3","i.mp3","ii.mp3","u.mp3","uu.mp3",
    			"ri.mp3","ruu.mp3","e.mp3","eae.mp3","ei.mp3",
    			"o.mp3","oa.mp3","ou.mp3","am.mp3","ah.mp3"},         
    		{"ka.mp3","kha.mp3","ga.mp3","gha.mp3","ina.mp3","ch.mp3",
            	"chcha.mp3","ja.mp3","jha.mp3","jnya.mp3","ta.mp3","taa.mp3",
            	"da.mp3","daa.mp3","ana.mp3","tha.mp3","thaa.mp3","dha.mp3",
            	"dhaa.mp3","na.mp3","pa.mp3","pha.mp3","ba.mp3","bha.mp3",
            	"ma.mp3","ya.mp3","ra.mp3","la.mp3","va.mp3","sha.mp3",
            	"shaa.mp3","sa.mp3","ha.mp3","ksha.mp3","ala.mp3","bundira.mp3"},
            {"Apple","Banana","Cherry",
            	"Coconut","Corn","Date",
            	"Fig","Grape","Guava","Lemon",
            	"Mango","Orange","Papaya",
            	"Pear","Watermelon","Pomegranate",
            	"Strawberry","Cranberry","Jackfruit",
            	"Kiwi","Pineapple","Sweet potato"},            
    		{"Beetroot","Bitter Gourd","Brinjal",
                	"Capsicum","Carrot","Cauliflower",
                	"Green Chilli","Coriander","Cucumber",
                	"Garlic","Onion","Peas","Potato",
                	"Pumpkin","Ridge Gourd","Snake Gourd",
                	"Tomato","Leek","Radish"},    		
            {"Bear","Bee","Butterfly","Cat",
            	"Cockroach","Cow","Crocodile","Deer",
            	"Dog","Donkey","Elephant","Fish",
            	"Fox","Goat","Horse","Kangaroo",
            	"Leopard","Lion","Monkey","Octopus",
            	"pig","Rat","Snake","Squirrel",
            	"Tiger","Wolf","Zebra","Woodpecker",
            	"Owl","Sparrow","Caspian Tern","Eagle",
            	"Flamingo","Parrot","Peacock","Pigeon",
            	"Bull","Bat","Dolphin","Gorilla",
            	"Mouse","Ant"},
            {"Arm","Beard","Brain","Chest",
            	"Ear","Eyes","Eyebrows","Finger",
            	"Foot","Hair","Heart","Iris",
            	"Kidneys","Knee","leg","Lips",
            	"Liver","Lungs","Mouth","Muscle",
            	"Mustache","Nail","Neck","Nose",
            	"Skeleton","Stomach","Teeth","Thumb",
            	"Tongue" ,"Tooth"},
            {"Idly","Vada","Rice","Egg","Butter",
            	"Chicken","Oil","Dosa","Fish","Juice",
            	"Milk","Oats","Olive Oil","Paneer",
            	"Pasta","Puri","Roti","Samosa",
            	"Sugar","Water","Yogurt",
            	"Bread","Cake","Pizza", "Icecream",
            	"Noodles","Burger","Cheese","Chocolate",
            	"Cream","Donut","Sandwich","Taco",
            	"Tofu","Tortilla","Soda"},                
            {"Blue","Green","Yellow",
               	"Silver","White","Red",
               	"Brown","Black","Gold","Orange","Purple",
               	"Pink","Maroon"}
    };

    /**
     * A single bitmap shared by every face-down card, and used again when a mismatched pair is
     * turned back.
     */
    private Bitmap coverBitmap;
    /**
     * All three board arrays are indexed by card position. initialize replaces them with new
     * arrays, and the handler compares array identity against the array a message carries.
     */
    private ImageView[] optionsImages;
    private int[] selectedImages;
    private String[] selectedSounds;

    /**
     * Holds -1 when no card is waiting for its partner; otherwise the position of the first card
     * of the current pair.
     */
    int lastSelectedIndex =-1;
    /**
     * Side of each square card in pixels. It keeps its previous value if count is none of 8, 12 or
     * 20.
     */
    int size =150;
    /**
     * Rises by two per match; the board is complete when it equals count.
     */
    int totalMatched=0;
    /**
     * The table row currently being filled. initialize starts a new one after every cols cards.
     */
    private TableRow tr1;

    /**
     * Built with the no-argument constructor on the main thread, so it runs on that looper and may
     * change views. Message 0 means a matched pair and message 1 a mismatched pair.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
        	// A message from a board that a difficulty pick has since replaced is dropped.
        	if(msg.obj != optionsImages)
        		return;
        	switch(msg.what){
	        	case 0:
	        		// Both positions are range-checked before the matched cards are hidden, not
	        		// just flipped; hidden cells keep their place in the table.
	        		if(currentIndex>=0 && currentIndex < optionsImages.length)
	            		optionsImages[currentIndex].setVisibility(View.INVISIBLE);
	            	if(lastSelectedIndex>=0 && lastSelectedIndex < optionsImages.length)
	        		optionsImages[lastSelectedIndex].setVisibility(View.INVISIBLE);
	            	lastSelectedIndex=-1;

	            	//game completed
	            	if(totalMatched == count){
	                		Random rn = new Random();
	                		int n = rn.nextInt(4);
	                		// The completion toast uses a custom layout whose text view shows the
	                		// final score.
	                		LayoutInflater inflater = getLayoutInflater();
	       		         	View layout = inflater.inflate(R.layout.custom_toast1,
	       		                                       (ViewGroup) findViewById(R.id.toast_layout_root));

	       		         	TextView tv = (TextView) layout.findViewById(R.id.tvToast);
	       	               	Toast toast = new Toast(MemoryGame.this);
	       	               	toast.setGravity(Gravity.CENTER, 0, 0);
	       	               	toast.setView(layout);
	       	               	tv.setTextAppearance(MemoryGame.this, R.style.ButtonLargeText);
	           				tv.setBackgroundResource(R.drawable.bg_yellow);
	       	               	tv.setText(""+score);	       	               	
	       	               	toast.setDuration(Toast.LENGTH_LONG);
	       		         	toast.show();

	       		         	// Deals a new board of the same size. This sets score to 0, so the
	       		         	// title written below reads Memory Game:0.
	       		         	initialize();
	            	}
	        	break;
	       	 	case 1:
	       	 		// If no pair is waiting, returns before the title and flag updates below,
	       	 		// leaving both unchanged.
	       	 		if(lastSelectedIndex != -1){
	       	 		// reset images
	            		optionsImages[lastSelectedIndex].setImageBitmap(coverBitmap);
	            		optionsImages[currentIndex].setImageBitmap(coverBitmap);
	            		lastSelectedIndex=-1;
	       	 		}else
	       	 			return;
	       	 	break;
	            default:break;
        	}
     		// Reached after either case: shows the running score and lets card taps through again.
     		getSupportActionBar().setTitle("Memory Game:"+score);
        	AppConstants.MEMORY_GAME_PROCESSING= false;
        }
    };
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		// The theme is set before super.onCreate and setContentView so that the inflated views use
		// it.
		setTheme(SampleList.THEME); 
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.main1);

        // tl must be assigned before initialize runs, because initialize clears and fills it.
        tl = (TableLayout) findViewById(R.id.TableLayout03);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
        getSupportActionBar().setTitle("Flip & Match");
        getSupportActionBar().setIcon(R.drawable.home);
        getSupportActionBar().setHomeButtonEnabled(true);
		// Deals the first board with the default count of 12.
		initialize();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		easy=(TextView)findViewById(R.id.easy);
		easy.setOnClickListener(this);
		medium=(TextView)findViewById(R.id.medium);
		medium.setOnClickListener(this);
		hard=(TextView)findViewById(R.id.hard);
		hard.setOnClickListener(this); 

		 AdView ad = (AdView) findViewById(R.id.ad);

        // The ad request is marked for child-directed treatment.
        ad.loadAd(new AdRequest.Builder()
        .tagForChildDirectedTreatment(true).build());
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last player made by playSound, if one exists.
		if(mMediaPlayer != null)
			mMediaPlayer.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added without an id, so onOptionsItemSelected recognises it by its title.
		menu.add("Share").setIcon(R.drawable.ic_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			Random r = new Random();
			// nextInt(10) returns 0 to 9, so about one home tap in ten calls AdUtils.rateMe
			// instead of opening TeluguAlphabets.
			if(r.nextInt(10) == 5){
				new AdUtils(this);
				AdUtils.rateMe();
			}else{
				Intent i = new Intent(this,TeluguAlphabets.class);
				startActivity(i);
			}
		}else
		if(((String)item.getTitle()).equals("Share")){
			// Shares a plain-text subject and message, both from string resources, through the
			// system chooser.
			Intent i=new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));
			i.putExtra(android.content.Intent.EXTRA_TEXT,
					getResources().getString(R.string.share_msg));
			startActivity(Intent.createChooser(i,getResources().getString(R.string.app_name)));
		}
	    // Reports every item as handled, including ones matched by neither branch.
	    return true;
	}

	/**
	 * Nothing is written and super is not called. A recreated activity is a new instance whose
	 * count starts at 12, so onCreate deals a fresh medium board.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * Shows a non-cancelable alert whose only button, OK, runs an empty listener and so just
	 * closes the dialog.
	 */
	public void displayErrorMessage(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage("Unable to connect to network. Please check network settings")
		        .setCancelable(false)
		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		           }
		       });
		 AlertDialog alert = builder.create();
		 alert.show();
    }	
	
	/**
	 * Clears the old board and resets all game state. It then picks count/2 distinct pictures,
	 * doubles them, shuffles them over positions, and builds cols-wide table rows of square
	 * cover-image buttons.
	 */
	protected void initialize() {
		try{
			lastSelectedIndex = -1;
			totalMatched = 0;
			// A pair still shown on the board being replaced no longer holds up taps.
			AppConstants.MEMORY_GAME_PROCESSING = false;
			display = getWindowManager().getDefaultDisplay();
	        DisplayMetrics dm = getResources().getDisplayMetrics();
	
	        optionsImages = new ImageView[count];
	        selectedImages = new int[count];
	        selectedSounds = new String[count];
	        
	        // Drops the previous board's rows so the new cards are not added after them.
	        tl.removeAllViews();
	
			Log.d("width",""+display.getWidth());
			Log.d("height",""+display.getHeight());
			float density = dm.densityDpi;
			// densityDpi 320 gives a densityScale of 2.0. The spacing values below are dp amounts
			// multiplied by this scale.
			float densityScale = density / 160f;
			
			// Used unchanged only if count is not one of the three sized cases.
			int cols=2;
			
			isShown= new int[count];
			for(int l=0;l<isShown.length;l++){
				isShown[l]=0;
			}
			score=0;
			// The card side is the smaller of two values: the height share per row and the width
			// share per column, each after subtracting dp allowances for margins.
			if(count==8){
				cols=2;
				int sizey = (int)(display.getHeight()-120*densityScale)/4-(int)(20*densityScale);
				int sizex = (int)(display.getWidth()-50*densityScale)/2;
				if(sizex <sizey)
				size=sizex;
				else
				size=sizey;		
			}else
			if(count==12){
				cols=3;
				// Example at densityDpi 320 on a 720x1280 display: sizey = 1040/4 - 40 = 220 and
				// sizex = 560/3 = 186, so every card is 186 px square.
				int sizey = (int)(display.getHeight()-120*densityScale)/4-(int)(20*densityScale);
				int sizex = (int)(display.getWidth()-80*densityScale)/3;
				if(sizex <sizey)
				size=sizex;
				else
				size=sizey;
			}else
			if(count==20){
				cols=4;
				// The 20-card board is laid out as five rows of four.
				int sizey = (int)(display.getHeight()-120*densityScale)/5-(int)(20*densityScale);
				int sizex = (int)(display.getWidth()-60*densityScale)/4;
				if(sizex <sizey)
				size=sizex;
				else
				size=sizey;
			}
			
			// The first row is added before any card, so the loop always has a row to fill.
			tr1 = new TableRow(this);
			tl.addView(tr1);
			tl.setGravity(Gravity.CENTER_HORIZONTAL);
			final List<Integer> list =
	                    new ArrayList<Integer>();
	
	          Random rnd = 
	              new Random(System.currentTimeMillis());
	          
	          // An out-of-range category is reset to 0 so that the row lookups below cannot fail.
	          if(AppConstants.SELECTED_INDEX <0 || AppConstants.SELECTED_INDEX >= icons.length)
	        	  AppConstants.SELECTED_INDEX=0;
	
	          // pick distinct pictures, each one twice
	          while (list.size() < count-1){
	                    // Repeated indexes are skipped, and each new one is added twice. For an
	                    // even count the list ends at exactly count entries; for count 12 it grows
	                    // 0, 2, ..., 10, then 12, which is not below 11.
	                    int n = rnd.nextInt(icons[AppConstants.SELECTED_INDEX].length);
	                    if(list.contains(n))
	                            continue;
	                    list.add(n);
	                    list.add(n);
	            }
	          
	          final List<Integer> positions =
	                  new ArrayList<Integer>();
	          
	          // spread the pairs over random board positions
	          int j=0;
	          // Draws random positions until all of 0..count-1 are taken, retrying any repeat. The
	          // j-th new position receives list[j], which scatters the pairs across the board.
	          while(positions.size()<count){
	        	  int n = rnd.nextInt(count);
	        	  if(positions.contains(n))
	        		  continue;
	        	  positions.add(n);
	        	  selectedImages[n]= icons[AppConstants.SELECTED_INDEX][list.get(j)];
	        	  // The image and the sound come from the same row and column, so each card's
	        	  // sound matches its picture.
	        	  selectedSounds[n]= voice[AppConstants.SELECTED_INDEX][list.get(j)];
	        	  j++;
	        	  
	          }
	          
	          	// The cover is looked up in ImageUtilities' cache under "mem_" plus its resource
	          	// id. On a miss it is decoded once and stored; card faces use the same key scheme.
	          	coverBitmap = ImageUtilities.getBitmapFromMemCache(getApplicationContext(),"mem_" + R.drawable.memory_icon);
		 		if(coverBitmap == null){
		 			coverBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.memory_icon);
		 			ImageUtilities.addBitmapToMemoryCache("mem_" + R.drawable.memory_icon, coverBitmap);
		 		}
	          
			for(int i=0;i<count;i++){
				LinearLayout ll = new LinearLayout(this);
				optionsImages[i] = new ImageButton(this);
				optionsImages[i].setAdjustViewBounds(true);
				
				optionsImages[i].setImageBitmap(coverBitmap);
				// The same size-by-size parameters size both the wrapper layout and the button
				// inside it.
				LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(size,size);
				cardParams.gravity=Gravity.CENTER;
				ll.setLayoutParams(cardParams);
				optionsImages[i].setOnClickListener(this);
				ll.addView(optionsImages[i],cardParams);
				
				TableRow.LayoutParams cellParams = new TableRow.LayoutParams();
				// Margins are 3 dp on every side, which is 6 px at a scale of 2.0.
				cellParams.bottomMargin = (int)(3*densityScale);
				cellParams.leftMargin = (int)(3*densityScale);
				cellParams.rightMargin = (int)(3*densityScale);
				cellParams.topMargin = (int)(3*densityScale);
				cellParams.gravity = Gravity.CENTER;
				tr1.addView(ll,cellParams);
				
				// Closes a row after every cols cards. With 12 cards in 3 columns, rows close
				// after cards 2, 5, 8 and 11, and the last close adds an empty trailing row.
				if(((i+1) % cols)==0){
					tr1 = new TableRow(this);
					tl.addView(tr1);
				}
			}
		}catch(OutOfMemoryError oom){
		    //Start Launcher activity
		    Intent i = getPackageManager()
		            .getLaunchIntentForPackage(getPackageName());
		    // On running out of memory, the app's launcher activity is restarted with CLEAR_TOP
		    // and this process is killed, so the current board is lost.
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * The table that holds the card rows; it is assigned in onCreate.
	 */
	private TableLayout tl;

	/**
	 * The difficulty labels deal a new board. Any other view is treated as a card tap, which
	 * counts only while AppConstants.MEMORY_GAME_PROCESSING is false.
	 */
	public void onClick(View v) {
		int i=0;
		
			switch(v.getId()){
					case R.id.easy:
						// A board in progress is thrown away at once, and delayed messages for it
						// no longer match optionsImages.
						count = 8;
	                initialize();
					break;
					case R.id.medium:
						count = 12;
	                initialize();
					break;
					case R.id.hard:
						count = 20;
						initialize();
					break;
					default:
			if(!AppConstants.MEMORY_GAME_PROCESSING){
				for(;i<optionsImages.length;i++){
					// Set on every pass, so after a hit it holds the tapped position used later by
					// the handler.
					currentIndex = i;
					
					if(v == optionsImages[i]){
						// Tapping the card that is already face up also adds to its count.
						isShown[i]++;
						// This flag blocks further card taps. The first-card and same-card paths
						// clear it at once. After a second card it stays set until the handler
						// runs about 500 ms later, or until a new board is dealt.
						AppConstants.MEMORY_GAME_PROCESSING=true;
						
						// A face bitmap is cached under "mem_" plus its drawable id, so later
						// reveals of either copy skip decoding.
						Bitmap srcBitmap = ImageUtilities.getBitmapFromMemCache(getApplicationContext(),"mem_"+selectedImages[i]);
						if(srcBitmap == null){
							srcBitmap =
							BitmapFactory.decodeResource(getResources(),selectedImages[i]);
						
							// Only for categories 0 and 1, a face wider than 280 px is cut to its
							// left 280 columns at full height. The uncropped bitmap is then
							// recycled, and only the cropped one is cached.
							if(srcBitmap.getWidth () > 280 && AppConstants.SELECTED_INDEX < 2){
								Bitmap oldBitmap = srcBitmap;
								srcBitmap = Bitmap.createBitmap (
								                    oldBitmap,0,0,280,oldBitmap.getHeight (),null,false);
								 if (oldBitmap != null)
								   oldBitmap.recycle();
							}
							
							optionsImages[i].setImageBitmap(srcBitmap);
							ImageUtilities.addBitmapToMemoryCache("mem_"+selectedImages[i], srcBitmap);
						}else
							optionsImages[i].setImageBitmap(srcBitmap);

						// The first card of a pair plays its own sound. The second card gets only
						// the match or mismatch beep.
						if(lastSelectedIndex == -1){
							lastSelectedIndex = i;
							playSound(selectedSounds[i]);
							AppConstants.MEMORY_GAME_PROCESSING= false;
						    break;
	
						}else 
							if(lastSelectedIndex == i) {
	           		        	
		    	 				//no need to add score / no reason to play any sound
		    	 				AppConstants.MEMORY_GAME_PROCESSING=false;
		    	 				break;
	           		     
							}else{

		       				// Matching compares drawable ids, not positions, so either copy of a
		       				// picture completes the pair.
		       				if(selectedImages[i] == selectedImages[lastSelectedIndex]){
		       					
		       					// Both cards must meet the same limit. Each shown at most twice
		       					// earns 1000, at most three times 500, at most four 100, and more
		       					// earns nothing. For example, if A was shown 3 times and B once,
		       					// the first test fails on A, the second passes, and the pair earns
		       					// 500.
		       					if(isShown[i]<=2 && isShown[lastSelectedIndex]<=2){
		    	 					score=score+1000;
		    	 				}else
		    	 				if(isShown[i]<=3 && isShown[lastSelectedIndex]<=3){
		    	 					score=score+500;
		    	 				}else
	    	 					if(isShown[i]<=4 && isShown[lastSelectedIndex]<=4){
	    	 						score=score+100;
	    	 					}
		    	 				
		    	 				// The message carries the array of the board it belongs to, so a
		    	 				// redeal during the 500 ms delay makes the handler ignore it.
		    	 				final ImageView[] board = optionsImages;
		    	 				Thread th = new Thread(){
		    	 					public void run(){
		    	 						try{
		    	 							sleep(500);
		    	 							handler.obtainMessage(0, board).sendToTarget();
		    	 						}catch(InterruptedException interruptedException){
		    	 							interruptedException.printStackTrace();
		    	 						}
		    	 					}
		    	 				};
		    	 				th.start();
		       					// Counted at once rather than in the handler, so the completion
		       					// sound below can be chosen now.
		       					totalMatched = totalMatched+2;
		    	 				if(totalMatched == count){
		    	 					// When the last pair is found, an AdUtils is created only if
		    	 					// AppConstants does not already hold one.
		    	 					if(AppConstants.adUtils == null)
		    	 						AppConstants.adUtils = new AdUtils(this);
	    	 						playSound("applause.mp3");
		    	 				}else{
		    	 					playSound("beep_s.mp3");
		    	 				}
		    	 				    break;
		    	 			}else{
		    	 				final ImageView[] board = optionsImages;
		    	 				// After 500 ms, message 1 makes the handler put the cover back on
		    	 				// both cards. Both faces stay visible until then.
		    	 				Thread th2 = new Thread(){
		    	 					public void run(){
		    	 						try{
		    	 							sleep(500);
		    	 							handler.obtainMessage(1, board).sendToTarget();
		    	 						}catch(InterruptedException interruptedException){
		    	 							interruptedException.printStackTrace();
		    	 						}
		    	 					}
		    	 				};
		    	 				th2.start();
		    	 				playSound("beep4.mp3");
		    	 				break;
		    	 			}
						}
					}
				}
			}
		}
		
	}
    
    /**
     * Plays one asset file and stops any sound still playing from an earlier call.
     */
    public void playSound(String sound){
    		// Blank names play nothing and leave the current player running.
    		if(sound.trim().length() == 0)
    			return;
            // Any exception while stopping or releasing the old player is swallowed, so the new
            // sound is still attempted.
            try{
                if(mMediaPlayer!=null){
                	mMediaPlayer.stop();
                	mMediaPlayer.release();
                }
                }catch(Exception e){}
               
            	// Names without .mp3 are lowercased before the extension is added, so "Sweet
            	// potato" becomes "sweet potato.mp3"; names that already end in .mp3 keep their
            	// case.
            	if(!sound.endsWith(".mp3"))
            		sound = sound.toLowerCase()+".mp3";
            	try {
   		         	// openFd returns a descriptor for the packaged asset plus the offset and
   		         	// length of its bytes, and setDataSource reads only that range.
   		         	descriptor = getAssets().openFd(sound);
       				long start = descriptor.getStartOffset();
       				long end = descriptor.getLength();
       		        mMediaPlayer=new MediaPlayer();
       		        mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),start,end);
       		        // The descriptor may be closed as soon as setDataSource returns.
       		        descriptor.close();
       		        // prepare is synchronous, so the calling thread waits until the file is ready
       		        // to play.
       		        mMediaPlayer.prepare();
       		        mMediaPlayer.start();
       		         
   		        } catch (IOException e) {
   		            // A missing or unreadable asset only prints a stack trace, and no sound plays.
   		            e.printStackTrace();
   		       }
    }

	/**
	 * Returning true marks any touch event delivered here as consumed.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}
}
