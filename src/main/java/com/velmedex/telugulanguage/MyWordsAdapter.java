/*
 * Supplies the pages of a swipeable word book, where each page shows a picture, a caption image
 * and a line of text giving a Telugu word and its English word. Four parallel tables hold the
 * picture resources, the caption image resources, the Telugu words and the English words. Each
 * table is indexed first by the book number in AppConstants.SELECTED_BOOK and then by page
 * position, and every lookup uses the same pair of indexes into all four. getCount takes the page
 * count from the caption image table. instantiateItem inflates a page, fills it from the tables,
 * sizes its text by screen density and AppConstants.SIZE, and adds it to the ViewPager. Bitmaps
 * pass through ImageUtilities' memory cache keyed by resource id, and an OutOfMemoryError while
 * decoding relaunches the app's launch activity and ends the current process.
 */
package com.velmedex.telugulanguage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * The adapter keeps no page list of its own: getCount and instantiateItem read the static
 * AppConstants.SELECTED_BOOK each time they run. The number of pages and the content at each
 * position therefore depend on that value at the moment the ViewPager asks, and the adapter has
 * nothing cached that must be cleared when it changes.
 */
public class MyWordsAdapter extends PagerAdapter {

    /**
     * The activity that hosts the pager. It is used for assets, resources and the bitmap cache
     * lookups, and after an out-of-memory error it starts the relaunch intent.
     */
    private Activity mContext;
    private TableLayout tl = null;
    Typeface myTypeface;

    /**
     * Picture for each page, with one row per book and one entry per page position. Rows 0 to 5
     * hold drawable ids, and each ends with free_games, matching the empty caption and blank words
     * at the same position in the other tables. Row 6, the numbers book, holds plain integers to
     * display, not drawable ids, so instantiateItem never passes its entries to decodeResource.
     * For example, position 30 of that row shows 40, and the last two positions both show 100.
     */
    private int[][] letterIcons = {
            {
                    R.drawable.apple,
                    R.drawable.banana,
                    R.drawable.cherry,
                    R.drawable.coconut,
                    R.drawable.corn,
                    R.drawable.date,
                    R.drawable.fig,
                    R.drawable.grape,
                    R.drawable.guava,
                    R.drawable.lemon,
                    R.drawable.mango,
                    R.drawable.orange,
                    R.drawable.papaya,
                    R.drawable.pear,
                    R.drawable.watermelon,
                    R.drawable.pomegranate,
                    R.drawable.strawberry,
                    R.drawable.cranberry,
                    R.drawable.jackfruit,
                    R.drawable.kiwi,
                    R.drawable.pineapple,
                    R.drawable.sweetpotato,
                    R.drawable.free_games
            },
            {
                    R.drawable.brinjal,
                    R.drawable.bittergourd,
                    R.drawable.beetroot,
                    R.drawable.capsicum,
                    R.drawable.carrot,
                    R.drawable.cauliflower,
                    R.drawable.greenchilli,
                    R.drawable.coriander,
                    R.drawable.cucumber,
                    R.drawable.garlic,
                    R.drawable.onion,
                    R.drawable.peas,
                    R.drawable.potato,
                    R.drawable.pumpkin,
                    R.drawable.ridgegourd,
                    R.drawable.snakegourd,
                    R.drawable.tomato,
                    R.drawable.leek,
                    R.drawable.radish,
                    R.drawable.free_games
            },
            {
                    R.drawable.bear,
                    R.drawable.bee,
                    R.drawable.butterfly,
                    R.drawable.cat,
                    R.drawable.cockroach,
                    R.drawable.cow,
                    R.drawable.crocodile,
                    R.drawable.deer,
                    R.drawable.dog,
                    R.drawable.donkey,
                    R.drawable.elephant,
                    R.drawable.fish,
                    R.drawable.fox,
                    R.drawable.goat,
                    R.drawable.horse,
                    R.drawable.kangaroo,
                    R.drawable.leopard,
                    R.drawable.lion,
                    R.drawable.monkey,
                    R.drawable.octopus,
                    R.drawable.pig,
                    R.drawable.rat,
                    R.drawable.snake,
                    R.drawable.squirrel,
                    R.drawable.tiger,
                    R.drawable.wolf,
                    R.drawable.zebra,
                    R.drawable.woodpecker,
                    R.drawable.owl,
                    R.drawable.sparrow,
                    R.drawable.caspiantern,
                    R.drawable.eagle,
                    R.drawable.flamingo,
                    R.drawable.parrot,
                    R.drawable.peacock,
                    R.drawable.pigeon,
                    R.drawable.bull,
                    R.drawable.bat,
                    R.drawable.dolphin,
                    R.drawable.gorilla,
                    R.drawable.mouse,
                    R.drawable.ant,
                    R.drawable.free_games
            },
            {
                    R.drawable.arm,
                    R.drawable.beard,
                    R.drawable.brain,
                    R.drawable.chest,
                    R.drawable.ear,
                    R.drawable.eye,
                    R.drawable.eyebrow,
                    R.drawable.finger,
                    R.drawable.foot,
                    R.drawable.hair,
                    R.drawable.heart,
                    R.drawable.iris,
                    R.drawable.kidney,
                    R.drawable.knee,
                    R.drawable.leg,
                    R.drawable.lips,
                    R.drawable.liver,
                    R.drawable.lungs,
                    R.drawable.mouth,
                    R.drawable.muscle,
                    R.drawable.mustache,
                    R.drawable.nail,
                    R.drawable.neck,
                    R.drawable.nose,
                    R.drawable.skeleton,
                    R.drawable.stomach,
                    R.drawable.teeth,
                    R.drawable.thumb,
                    R.drawable.tongue,
                    R.drawable.tooth,
                    R.drawable.free_games
            },
            {
                    R.drawable.idli,
                    R.drawable.vada,
                    R.drawable.rice,
                    R.drawable.egg,
                    R.drawable.butter,
                    R.drawable.chicken,
                    R.drawable.oil,
                    R.drawable.dosa,
                    R.drawable.fish1,
                    R.drawable.juice,
                    R.drawable.milk,
                    R.drawable.oats,
                    R.drawable.oliveoil,
                    R.drawable.paneer,
                    R.drawable.pasta,
                    R.drawable.puri,
                    R.drawable.roti,
                    R.drawable.samosa,
                    R.drawable.sugar,
                    R.drawable.water,
                    R.drawable.yogurt,
                    R.drawable.bread,
                    R.drawable.cake,
                    R.drawable.pizza,
                    R.drawable.icecream,
                    R.drawable.noodles,
                    R.drawable.burger,
                    R.drawable.cheese,
                    R.drawable.chocolate,
                    R.drawable.cream,
                    R.drawable.donut,
                    R.drawable.sandwich,
                    R.drawable.taco,
                    R.drawable.tofu,
                    R.drawable.tortilla,
                    R.drawable.soda,
                    R.drawable.free_games
            },
            {
                    R.drawable.triangle,
                    R.drawable.rectangle,
                    R.drawable.square,
                    R.drawable.star,
                    R.drawable.white_circle,
                    R.drawable.circle,
                    R.drawable.cross,
                    R.drawable.diamond,
                    R.drawable.rounded_rectangle,
                    R.drawable.oval,
                    R.drawable.heptagon,
                    R.drawable.pinkheart,
                    R.drawable.parallelogram,
                    R.drawable.free_games
            },
            {
                    1,
                    2,
                    3,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    13,
                    14,
                    15,
                    16,
                    17,
                    18,
                    19,
                    20,
                    21,
                    22,
                    23,
                    24,
                    25,
                    26,
                    27,
                    28,
                    29,
                    30,
                    40,
                    50,
                    60,
                    70,
                    80,
                    90,
                    100,
                    100
            }
    };


    /**
     * Caption image for each page, parallel to letterIcons with the same row order. Each row must
     * be exactly as long as the row at that index in the other three tables, because getCount
     * takes the page count from this table and instantiateItem uses that same position in all of
     * them. A shorter row elsewhere would throw ArrayIndexOutOfBoundsException on the last pages.
     * Pairing with the other tables is by position only, and every row ends with the empty
     * drawable.
     */
    private int[][] letters_text_images = {
            {
                    R.drawable.apple_t,
                    R.drawable.banana_t,
                    R.drawable.cherry_t,
                    R.drawable.coconut_t,
                    R.drawable.corn_t,
                    R.drawable.date_t,
                    R.drawable.fig_t,
                    R.drawable.grape_t,
                    R.drawable.guava_t,
                    R.drawable.lemon_t,
                    R.drawable.mango_t,
                    R.drawable.orange_t,
                    R.drawable.papaya_t,
                    R.drawable.pear_t,
                    R.drawable.watermelon_t,
                    R.drawable.pomegranate_t,
                    R.drawable.strawberry_t,
                    R.drawable.cranberry_t,
                    R.drawable.jackfruit_t,
                    R.drawable.kiwi_t,
                    R.drawable.pineapple_t,
                    R.drawable.sweetpotato_t,
                    R.drawable.empty
            },
            {
                    R.drawable.brinjal_t,
                    R.drawable.bittergourd_t,
                    R.drawable.beetroot_t,
                    R.drawable.capsicum_t,
                    R.drawable.carrot_t,
                    R.drawable.cauliflower_t,
                    R.drawable.greenchilli_t,
                    R.drawable.coriander_t,
                    R.drawable.cucumber_t,
                    R.drawable.garlic_t,
                    R.drawable.onion_t,
                    R.drawable.peas_t,
                    R.drawable.potato_t,
                    R.drawable.pumpkin_t,
                    R.drawable.ridgegourd_t,
                    R.drawable.snakegourd_t,
                    R.drawable.tomato_t,
                    R.drawable.leek_t,
                    R.drawable.radish_t,
                    R.drawable.empty
            },
            {
                    R.drawable.bear_t,
                    R.drawable.bee_t,
                    R.drawable.butterfly_t,
                    R.drawable.cat_t,
                    R.drawable.cockroach_t,
                    R.drawable.cow_t,
                    R.drawable.crocodile_t,
                    R.drawable.deer_t,
                    R.drawable.dog_t,
                    R.drawable.donkey_t,
                    R.drawable.elephant_t,
                    R.drawable.fish_t,
                    R.drawable.fox_t,
                    R.drawable.goat_t,
                    R.drawable.horse_t,
                    R.drawable.kangaroo_t,
                    R.drawable.leopard_t,
                    R.drawable.lion_t,
                    R.drawable.monkey_t,
                    R.drawable.octopus_t,
                    R.drawable.pig_t,
                    R.drawable.rat_t,
                    R.drawable.snake_t,
                    R.drawable.squirrel_t,
                    R.drawable.tiger_t,
                    R.drawable.wolf_t,
                    R.drawable.zebra_t,
                    R.drawable.woodpecker_t,
                    R.drawable.owl_t,
                    R.drawable.sparrow_t,
                    R.drawable.caspiantern_t,
                    R.drawable.eagle_t,
                    R.drawable.flamingo_t,
                    R.drawable.parrot_t,
                    R.drawable.peacock_t,
                    R.drawable.pigeon_t,
                    R.drawable.bull_t,
                    R.drawable.bat_t,
                    R.drawable.dolphin_t,
                    R.drawable.gorilla_t,
                    R.drawable.mouse_t,
                    R.drawable.ant_t,
                    R.drawable.empty
            },
            {
                    R.drawable.arm_t,
                    R.drawable.beard_t,
                    R.drawable.brain_t,
                    R.drawable.chest_t,
                    R.drawable.ear_t,
                    R.drawable.eye_t,
                    R.drawable.eyebrow_t,
                    R.drawable.finger_t,
                    R.drawable.foot_t,
                    R.drawable.hair_t,
                    R.drawable.heart_t,
                    R.drawable.iris_t,
                    R.drawable.kidney_t,
                    R.drawable.knee_t,
                    R.drawable.leg_t,
                    R.drawable.lips_t,
                    R.drawable.liver_t,
                    R.drawable.lungs_t,
                    R.drawable.mouth_t,
                    R.drawable.muscle_t,
                    R.drawable.mustache_t,
                    R.drawable.nail_t,
                    R.drawable.neck_t,
                    R.drawable.nose_t,
                    R.drawable.skeleton_t,
                    R.drawable.stomach_t,
                    R.drawable.teeth_t,
                    R.drawable.thumb_t,
                    R.drawable.tongue_t,
                    R.drawable.tooth_t,
                    R.drawable.empty
            },
            {
                    R.drawable.idli_t,
                    R.drawable.vada_t,
                    R.drawable.rice_t,
                    R.drawable.egg_t,
                    R.drawable.butter_t,
                    R.drawable.chicken_t,
                    R.drawable.oil_t,
                    R.drawable.dosa_t,
                    R.drawable.fish_t,
                    R.drawable.juice_t,
                    R.drawable.milk_t,
                    R.drawable.oats_t,
                    R.drawable.oliveoil_t,
                    R.drawable.paneer_t,
                    R.drawable.pasta_t,
                    R.drawable.puri_t,
                    R.drawable.roti_t,
                    R.drawable.samosa_t,
                    R.drawable.sugar_t,
                    R.drawable.water_t,
                    R.drawable.yogurt_t,
                    R.drawable.bread_t,
                    R.drawable.cake_t,
                    R.drawable.pizza_t,
                    R.drawable.icecream_t,
                    R.drawable.noodles_t,
                    R.drawable.burger_t,
                    R.drawable.cheese_t,
                    R.drawable.choclate_t,
                    R.drawable.cream_t,
                    R.drawable.donut_t,
                    R.drawable.sandwich_t,
                    R.drawable.taco_t,
                    R.drawable.tofu_t,
                    R.drawable.tortilla_t,
                    R.drawable.soda_t,
                    R.drawable.empty
            },
            {
                    R.drawable.blue_t,
                    R.drawable.green_t,
                    R.drawable.yellow_t,
                    R.drawable.silver_t,
                    R.drawable.white_t,
                    R.drawable.red_t,
                    R.drawable.brown_t,
                    R.drawable.black_t,
                    R.drawable.gold_t,
                    R.drawable.orange_t,
                    R.drawable.purple_t,
                    R.drawable.pink_t,
                    R.drawable.maroon_t,
                    R.drawable.empty
            },
            {
                    R.drawable.one_t,
                    R.drawable.two_t,
                    R.drawable.three_t,
                    R.drawable.four_t,
                    R.drawable.five_t,
                    R.drawable.six_t,
                    R.drawable.seven_t,
                    R.drawable.eight_t,
                    R.drawable.nine_t,
                    R.drawable.ten_t,
                    R.drawable.eleven_t,
                    R.drawable.twelve_t,
                    R.drawable.thirteen_t,
                    R.drawable.fourteen_t,
                    R.drawable.fifteen_t,
                    R.drawable.sixteen_t,
                    R.drawable.seventeen_t,
                    R.drawable.eighteen_t,
                    R.drawable.nineteen_t,
                    R.drawable.twenty_t,
                    R.drawable.twentyone_t,
                    R.drawable.twentytwo_t,
                    R.drawable.twentythree_t,
                    R.drawable.twentyfour_t,
                    R.drawable.twentyfive_t,
                    R.drawable.twentysix_t,
                    R.drawable.twentyseven_t,
                    R.drawable.twentyeight_t,
                    R.drawable.twentynine_t,
                    R.drawable.thirty_t,
                    R.drawable.fourty_t,
                    R.drawable.fifty_t,
                    R.drawable.sixty_t,
                    R.drawable.seventy_t,
                    R.drawable.eighty_t,
                    R.drawable.ninety_t,
                    R.drawable.hundred_t,
                    R.drawable.empty
            }
    };


    /**
     * Telugu word for each page, written in Latin letters and shown before the dash in the page
     * text. It is parallel to the other tables by row and position. Each row ends with an empty
     * string, so on the closing page of every book the text line holds nothing but the spaced
     * dash.
     */
    private String[][] tel_words = {
            {
                    "Apil",
                    "Arati Pandu",
                    "Cherry",
                    "Kobbarikaaya",
                    "Mokkajonna",
                    "Kharjura Pandu",
                    "Atti",
                    "Draaksha",
                    "Jaamapandu",
                    "Nimmapandu",
                    "Maamidipandu",
                    "Naarinja",
                    "Boppayi",
                    "Beripandu",
                    "Puchhakaaya",
                    "Daanimma",
                    "Strawberry",
                    "Cranberry",
                    "Panasapandu",
                    "Kiwi",
                    "Anaasapandu",
                    "Chilakadadumpa",
                    ""
            },
            {
                    "Vankaaya",
                    "Kaakarakaaya",
                    "Beetroot",
                    "Capsicum",
                    "Carrot",
                    "Cauliflower",
                    "Pachimirchi",
                    "Kothimeera",
                    "Keerakaaya",
                    "Vellulli",
                    "Ullipaaya",
                    "Bataaneelu",
                    "Bangaaladumpa",
                    "Gummadikaaya",
                    "Beerakaaya",
                    "Potlakaaya",
                    "Tomato",
                    "Ulligadda Kaadalu",
                    "Mullangi",
                    ""
            },
            {
                    "Elugubanti",
                    "Teneteega",
                    "Sitakokachiluka",
                    "Pilli",
                    "Boddinka",
                    "Aavu",
                    "Mosali",
                    "Jinka",
                    "Kukka",
                    "Gaadidha",
                    "Enugu",
                    "Chepa",
                    "Nakka",
                    "Meka",
                    "Gurram",
                    "Kangaaru",
                    "Chirutha",
                    "Simham",
                    "Kothi",
                    "Octopus",
                    "Pandhi",
                    "Eluka",
                    "Paamu",
                    "Udutha",
                    "Puli",
                    "Thodelu",
                    "Jeebra",
                    "Vadrangipitta",
                    "Gudlagooba",
                    "Pichuka",
                    "Caspian",
                    "Dega",
                    "Raaja hamsa",
                    "Chiluka",
                    "Nemali",
                    "Paavuram",
                    "Edhu",
                    "Gabbilamu",
                    "Dolphin",
                    "Gorilla",
                    "Mooshikamu",
                    "Cheema",
                    ""
            },
            {
                    "Cheyi",
                    "Gaddam",
                    "Medhadu",
                    "Chaathi",
                    "Chevi",
                    "Kallu",
                    "Kanubommalu",
                    "Velu",
                    "Paadham",
                    "Juttu",
                    "Gunde",
                    "Kanu Papa",
                    "Mutrapindaalu",
                    "Mokaalu",
                    "Kaalu",
                    "Pedavulu",
                    "Kaaleyamu",
                    "Upiritithulu",
                    "Noru",
                    "Kandaraalu",
                    "Meesam",
                    "Goru",
                    "Meda",
                    "Mukku",
                    "Asthipanjaram",
                    "Kadupu",
                    "Pallu",
                    "Botana Velu",
                    "Naaluka",
                    "Danthaalu",
                    ""
            },
            {
                    "Idli",
                    "Vada",
                    "Annamu",
                    "Guddu",
                    "Venna",
                    "Kodi Maamsamu",
                    "Nune",
                    "Dosa",
                    "Chepa",
                    "Pallarasamu",
                    "Paalu",
                    "Oats",
                    "Olive Nune",
                    "Paneer",
                    "Pasta",
                    "Puri",
                    "Chapati",
                    "Samosa",
                    "Chakkera",
                    "Neeru",
                    "Perugu",
                    "Rotte",
                    "Cake",
                    "Pizza",
                    "Icecream",
                    "Noodles",
                    "Burger",
                    "Cheese",
                    "Chocolate",
                    "Cream",
                    "Donut",
                    "Sandwich",
                    "Taco",
                    "Tofu",
                    "Tortilla",
                    "Soda",
                    ""
            },
            {
                    "Neelam Rangu",
                    "Akupacha Rangu",
                    "Pasupu Rangu",
                    "Vendi Rangu",
                    "Telupu Rangu",
                    "Erupu Rangu",
                    "Goduma Rangu",
                    "Nalupu Rangu",
                    "Bangaaru Rangu",
                    "Naarinja",
                    "Udha  Rangu",
                    "Gulaabi Rangu",
                    "Maroon",
                    ""
            },
            {
                    "Okati",
                    "Rendu",
                    "Moodu",
                    "Naalugu",
                    "Aidu",
                    "Aaru",
                    "Edu",
                    "Enimidi",
                    "Tommidi",
                    "Padi",
                    "Padakondu",
                    "Pannendu",
                    "Padamudu",
                    "Padnalugu",
                    "Padihenu",
                    "Padaharu",
                    "Padihedu",
                    "Paddenimidi",
                    "Pandommidi",
                    "Iravai",
                    "Iravai Okati",
                    "Iravai Rendu",
                    "Iravai Moodu",
                    "Iravai Naalugu",
                    "Iravai Aidu",
                    "Iravai Aaru",
                    "Iravai Edu",
                    "Iravai Enimidi",
                    "Iravai Tommidi",
                    "Muppai",
                    "Nalabhai",
                    "Yabhai",
                    "Aravai",
                    "Debbai",
                    "Enabai",
                    "Tombai",
                    "Vandha",
                    ""

            }
    };

    /**
     * English word for each page, shown after the dash. Rows and positions must line up with
     * tel_words, because instantiateItem joins the two entries at the same indexes. For example,
     * book 2 at position 3 gives Pilli - Cat, and book 6 at position 30 gives Nalabhai - Fourty.
     */
    private String[][] eng_words = {
            {
                    "Apple",
                    "Banana",
                    "Cherry",
                    "Coconut",
                    "Corn",
                    "Date",
                    "Fig",
                    "Grape",
                    "Guava",
                    "Lemon",
                    "Mango",
                    "Orange",
                    "Papaya",
                    "Pear",
                    "Watermelon",
                    "Pomegranate",
                    "Strawberry",
                    "Cranberry",
                    "Jackfruit",
                    "Kiwi",
                    "Pineapple",
                    "Sweet potato",
                    ""
            },
            {
                    "Brinjal",
                    "Bitter Gourd",
                    "Beetroot",
                    "Capsicum",
                    "Carrot",
                    "Cauliflower",
                    "Green Chilli",
                    "Coriander",
                    "Cucumber",
                    "Garlic",
                    "Onion",
                    "Peas",
                    "Potato",
                    "Pumpkin",
                    "Ridge Gourd",
                    "Snake Gourd",
                    "Tomato",
                    "Leek",
                    "Radish",
                    ""
            },
            {
                    "Bear",
                    "Bee",
                    "Butterfly",
                    "Cat",
                    "Cockroach",
                    "Cow",
                    "Crocodile",
                    "Deer",
                    "Dog",
                    "Donkey",
                    "Elephant",
                    "Fish",
                    "Fox",
                    "Goat",
                    "Horse",
                    "Kangaroo",
                    "Leopard",
                    "Lion",
                    "Monkey",
                    "Octopus",
                    "pig",
                    "Rat",
                    "Snake",
                    "Squirrel",
                    "Tiger",
                    "Wolf",
                    "Zebra",
                    "Woodpecker",
                    "Owl",
                    "Sparrow",
                    "Caspian Tern",
                    "Eagle",
                    "Flamingo",
                    "Parrot",
                    "Peacock",
                    "Pigeon",
                    "Bull",
                    "Bat",
                    "Dolphin",
                    "Gorilla",
                    "Mouse",
                    "Ant",
                    ""
            },
            {
                    "Arm",
                    "Beard",
                    "Brain",
                    "Chest",
                    "Ear",
                    "Eyes",
                    "Eyebrows",
                    "Finger",
                    "Foot",
                    "Hair",
                    "Heart",
                    "Iris",
                    "Kidneys",
                    "Knee",
                    "leg",
                    "Lips",
                    "Liver",
                    "Lungs",
                    "Mouth",
                    "Muscle",
                    "Mustache",
                    "Nail",
                    "Neck",
                    "Nose",
                    "Skeleton",
                    "Stomach",
                    "Teeth",
                    "Thumb",
                    "Tongue",
                    "Tooth",
                    ""
            },
            {
                    "Idly",
                    "Vada",
                    "Rice",
                    "Egg",
                    "Butter",
                    "Chicken",
                    "Oil",
                    "Dosa",
                    "Fish",
                    "Juice",
                    "Milk",
                    "Oats",
                    "Olive Oil",
                    "Paneer",
                    "Pasta",
                    "Puri",
                    "Roti",
                    "Samosa",
                    "Sugar",
                    "Water",
                    "Yogurt",
                    "Bread",
                    "Cake",
                    "Pizza",
                    "Icecream",
                    "Noodles",
                    "Burger",
                    "Cheese",
                    "Chocolate",
                    "Cream",
                    "Donut",
                    "Sandwich",
                    "Taco",
                    "Tofu",
                    "Tortilla",
                    "Soda",
                    ""
            },
            {
                    "Blue",
                    "Green",
                    "Yellow",
                    "Silver",
                    "White",
                    "Red",
                    "Brown",
                    "Black",
                    "Gold",
                    "Orange",
                    "Purple",
                    "Pink",
                    "Maroon",
                    ""
            },
            {
                    "One",
                    "Two",
                    "Three",
                    "Four",
                    "Five",
                    "Six",
                    "Seven",
                    "Eight",
                    "Nine",
                    "Ten",
                    "Eleven",
                    "Twelve",
                    "Thirteen",
                    "Fourteen",
                    "Fifteen",
                    "Sixteen",
                    "Seventeen",
                    "Eighteen",
                    "Nineteen",
                    "Twenty",
                    "Twenty One",
                    "Twenty Two",
                    "Twenty Three",
                    "Twenty Four",
                    "Twenty Five",
                    "Twenty Six",
                    "Twenty Seven",
                    "Twenty Eight",
                    "Twenty Nine",
                    "Thirty",
                    "Fourty",
                    "Fifty",
                    "Sixty",
                    "Seventy",
                    "Eighty",
                    "Ninety",
                    "Hundred",
                    ""
            }
    };

    /**
     * Stores the activity and works out the density factor once, so every page built later scales
     * its text by the same amount without reading display metrics again.
     */
    public MyWordsAdapter(Activity context) {
        mContext = context;
        Typeface.createFromAsset(mContext.getAssets(), "Pothana2000.ttf");
        // Display metrics come from the activity's resources, so the factor reflects the screen
        // the activity is running on.
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // This is densityDpi / 160. For example, 480 dpi gives 3, 320 gives 2, 240 gives 1.5 and
        // 120 gives 0.75.
        dp = displaymetrics.densityDpi / 160f;
    }

    /**
     * The count is read again from the selected book on every call: 23 pages for book 0, 20 for
     * book 1, 43 for book 2, 31 for book 3, 37 for book 4, 14 for book 5 and 38 for book 6. Each
     * count includes the closing entry with the empty caption.
     */
    @Override
    public int getCount() {
        // A SELECTED_BOOK value outside 0 to 6 throws ArrayIndexOutOfBoundsException here, because
        // the table has exactly seven rows.
        return letters_text_images[AppConstants.SELECTED_BOOK].length;
    }

    /**
     * Density factor set once in the constructor and multiplied into every page's text size. For
     * example, it is 2 on a 320 dpi screen.
     */
    float dp;

    /**
     * Builds one page and hands it to the pager. It reads the book number, fills the caption text,
     * the caption image and either the picture or the number text from the tables at position,
     * adds the layout to the pager and returns it as the page key. This is the View-typed
     * overload, which PagerAdapter's ViewGroup-typed instantiateItem forwards to. The method casts
     * collection to ViewPager to add the page, so it must be called with the pager itself.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        // Records the position of the page being built. ViewPager also builds neighbouring pages
        // ahead of display, so this value holds the last page built, which is not necessarily the
        // one on screen.
        AppConstants.SELECTED_INDEX = position;
        LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root gets no LayoutParams from the XML
        // here. The pager supplies its own when addView runs further down.
        View layout = inflater.inflate(R.layout.pager_main, null);

        // Caption image view, filled from letters_text_images in every book.
        ImageView img = (ImageView) layout.findViewById(R.id.letter_name_img);
        // Picture view, filled from letterIcons except in the numbers book, where it is hidden.
        ImageView letterImg = (ImageView) layout.findViewById(R.id.letterimage);

        TextView word1 = (TextView) layout.findViewById(R.id.word1);
        // Text view used only in the numbers book, where it takes the picture's place.
        TextView letter2 = (TextView) layout.findViewById(R.id.letter2);
        // Joins the Telugu and English entries at the same book and position. For example, book 0
        // at position 1 gives Arati Pandu - Banana. On a closing page both entries are empty, so
        // only the spaced dash remains.
        word1.setText(tel_words[AppConstants.SELECTED_BOOK][position] + " - " + eng_words[AppConstants.SELECTED_BOOK][position]);
        // setTextSize takes scaled pixels, and multiplying by dp scales the text further with
        // density. At 320 dpi, dp is 2, so the default size is 24.
        word1.setTextSize(12 * dp);
        // MEDIUM and LARGE both raise the size to 35 times dp, which is 70 at 320 dpi. Any other
        // SIZE value keeps the 12-based default set just above.
        if (AppConstants.SIZE == AppConstants.MEDIUM) {
            word1.setTextSize(35 * dp);
        } else if (AppConstants.SIZE == AppConstants.LARGE) {
            word1.setTextSize(35 * dp);
        }


        // Only OutOfMemoryError is caught here. Any other exception from the cache or from
        // decoding propagates out of instantiateItem to the pager.
        try {

            // The cache key is the resource id turned into a decimal string. A drawable that
            // appears in two books, such as fish_t in books 2 and 4 or orange_t in books 0 and 5,
            // therefore maps to a single key.
            Bitmap bitmap = ImageUtilities.getBitmapFromMemCache(mContext, letters_text_images[AppConstants.SELECTED_BOOK][position] + "");
            // On a cache miss, the drawable is decoded from resources with default options and
            // stored under the same key, so later pages using the same id can take it from the
            // cache.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), letters_text_images[AppConstants.SELECTED_BOOK][position]);
                ImageUtilities.addBitmapToMemoryCache(letters_text_images[AppConstants.SELECTED_BOOK][position] + "", bitmap);
            }
            // The image is set in both cases, whether the bitmap came from the cache or from the
            // decode.
            img.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            // Recovery restarts the app. It fetches this package's launch intent and adds
            // FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, the activities
            // above it are closed. It then starts the intent and kills the current process.
            e.printStackTrace();
            Intent i = mContext.getPackageManager()
                    .getLaunchIntentForPackage(mContext.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mContext.startActivity(i);
            // Killing the process right after startActivity means the relaunched activity runs in
            // a fresh process. Static fields from this process, AppConstants included, do not
            // carry over, and no page is returned from this call.
            android.os.Process.killProcess(android.os.Process.myPid());

        }

        // Book 6 is the numbers book, whose letterIcons entries are integers rather than drawable
        // ids. Only the other books decode a picture; book 6 shows its entry as text instead.
        if (AppConstants.SELECTED_BOOK != 6) {
            try {
                // Same cache-then-decode steps as the caption image above, keyed by the picture's
                // resource id string.
                Bitmap bitmap = ImageUtilities.getBitmapFromMemCache(mContext, letterIcons[AppConstants.SELECTED_BOOK][position] + "");
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), letterIcons[AppConstants.SELECTED_BOOK][position]);
                    ImageUtilities.addBitmapToMemoryCache(letterIcons[AppConstants.SELECTED_BOOK][position] + "", bitmap);
                }
                // The image is set whether the bitmap came from the cache or was just decoded.
                letterImg.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                // Same recovery as for the caption image: relaunch the launch activity with
                // FLAG_ACTIVITY_CLEAR_TOP, then end this process.
                e.printStackTrace();
                Intent i = mContext.getPackageManager()
                        .getLaunchIntentForPackage(mContext.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                mContext.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        } else {
            // The numbers book holds plain numbers instead of drawables, shown as text
            letterImg.setVisibility(View.GONE);
            // The picture is hidden and letter2 shown only on this path. Each page is inflated
            // fresh from the layout, so pages in the other books start from the layout's own
            // visibility and need no reset.
            letter2.setVisibility(View.VISIBLE);
            // Shows the stored integer as text: position 0 shows 1, position 29 shows 30, position
            // 30 shows 40, and position 37 shows 100.
            letter2.setText(letterIcons[AppConstants.SELECTED_BOOK][position]+"");
        }

        ((ViewPager) collection).addView(layout, 0);

        // The returned layout is the page key that the pager later passes to isViewFromObject and
        // destroyItem.
        return layout;
    }

    /**
     * Detaches a page the pager no longer keeps. object is the layout returned by instantiateItem,
     * so the cast to View holds. Nothing is removed from the bitmap cache here, so a page built
     * again for the same entry can find its bitmaps by the same keys.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    /**
     * Compares by identity, which works because instantiateItem returns the very layout it adds to
     * the pager, not a wrapper object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the one layout instance made for that page. Another layout inflated for
        // the same position would not match.
        return view == object;
    }

    /**
     * Returning null saves no adapter state, so after a restore the pager rebuilds its pages from
     * the tables and the current AppConstants values.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public TableLayout getTableLayout() {
        return tl;
    }

}
