/*
 * Holds the game's shared mutable state as public static fields, which other code reads and writes
 * directly. These include the screen size, the running loop thread, ranking strings, mode and
 * level flags, UI text and fixed score tables. Numeric fields such as W and H stay 0 until
 * something assigns them. Two sets of parallel arrays describe computer entrants, matched by
 * index: the first set has nine entries and the second has seven. Each set ends with an empty name
 * and zero values.
 */
package mobi.evvivia.deadeye.cs;

import mobi.evvivia.deadeye.thread.GlobalThread;

/** 
 * <b>项目名</b>：DeadEye <br>
 * 游戏中的变量
 *  
 */

public class CS {
	/**
	 * Null until a thread is stored, so any reader must check it before use.
	 */
	public static GlobalThread thread = null;
	/** 线程时间 */
	public final static int THREAD_SLEEP_DELAY = 16;
	// **************************************************************
	/** 定义游戏画面的宽度 */
	public static int W = 0;
	/** 定义游戏画面的高度 */
	public static int H = 0;
	/** 定义游戏画面的宽度的一半 */
	public static int half_W = 0;
	/** 定义游戏画面的高度的一半 */
	public static int half_H = 0;
	/** 定义屏幕画面的位置 */
	public static int position = 0;
	/** 定义屏幕画面的位置 */
	public static int position_temp = 0;
	/** 是否显示排名 */
	public static boolean isShowScoreCard;
	/** 排名的标题 */
	public static String scoreCardTitle;
	public static String yourRank;
	/** 标记触摸的是哪个按键 */
	public static int touch_NO = 0;
	/**
	 * temp_score and score_temp are two separate fields despite their similar names.
	 */
	public static int temp_score = 0;
	public static int score_temp;
	public static String temp_name;
	/** 排名的字符数组 */
	public static String[] globalStr;
	/** 各个排名的分数 */
	public static String[] globalScore;
	/** 各个排名的名字 */
	public static String[] globalName;
	/** 排名的字符串数组的长度 */
	public static int globalLength;
	/** 进入画面线程的标记 */
	public static int threadNo = 0;
	public static String finalRound = "Final Round";
	public static String tournament = "Qualification Round ";
	public static String name_String = "";
	/**
	 * Starts at 1, not 0.
	 */
	public static int hitRound = 1;
	// **************************************************************
	public static String[] finalRoundName = { "Abhinav Bindra", "Qinan Zhu","Henri Hakkinen", "A.G.Moldoveanu", "K.Prikhodchenko",
			"Peter Sidi", "Stevan Pletikosic", "Sergey Kruglov", "" };

	/**
	 * Matches finalRoundName by index, so index 0 pairs the first name with country id 7 and score
	 * 1045.
	 */
	public static int[] finalRoundCountryId = { 7, 1, 3, 10, 11, 6, 12, 11, 0 };

	public static int[] finalRoundScore = { 1045, 1027, 1014, 1029, 1034,
			1034, 1027, 1020, 0 };

	/**
	 * Per-entrant totals grow from one array to the next. Index 0 goes 1000, 1990, 2990, 3970,
	 * 4970, 5960 and then 7005 in final7.
	 */
	public static int[] Round1 = { 1000, 1000, 1000, 990, 990, 980, 1000, 1000, 0 };
	public static int[] Round2 = { 1990, 2000, 2000, 1980, 1980, 1970, 1980,
			1990, 0 };
	public static int[] Round3 = { 2990, 3000, 2990, 2970, 2980, 2970, 2980,
			2970, 0 };
	public static int[] Round4 = { 3970, 4000, 3990, 3970, 3960, 3960, 3960,
			3950, 0 };
	public static int[] Round5 = { 4970, 4990, 4990, 4970, 4950, 4950, 4950,
			4950, 0 };
	public static int[] Round6 = { 5960, 5970, 5980, 5960, 5950, 5950, 5950,
			5950, 0 };
	public static int[] final7 = { 7005, 6997, 6994, 6989, 6984, 6984, 6977,
			6970, 0 };

	// **************************************************************
	public static String[] finalRoundName2 = { "Oleksandr Petriv",
			"Ralf Schumann", "Christian Reitz", "Leonid Yekimov",
			"Keith Sanderson", "Roman Bondaruk", "" };
	/**
	 * The second set works like the first. Index 0 has id 13 and score 2002, and its totals go
	 * 960, 1950, 2890, 3870, 4830, 5800 and then 7802 in final72.
	 */
	public static int[] finalRoundCountryId2 = { 13, 5, 5, 11, 14, 13, 0 };
	public static int[] finalRoundScore2 = { 2002, 2005, 2003, 1972, 1936,1947, 0 };
	public static int[] Round12 = { 960, 970, 970, 990, 970, 960, 0 };
	public static int[] Round22 = { 1950, 1960, 1970, 1940, 1950, 1900, 0 };
	public static int[] Round32 = { 2890, 2880, 2890, 2910, 2890, 2860, 0 };
	public static int[] Round42 = { 3870, 3870, 3880, 3900, 3880, 3860, 0 };
	public static int[] Round52 = { 4830, 4840, 4850, 4860, 4870, 4830, 0 };
	public static int[] Round62 = { 5800, 5790, 5790, 5810, 5830, 5800, 0 };
	public static int[] final72 = { 7802, 7795, 7793, 7782, 7766, 7747, 0 };

	// **************************************************************
	public static String[] temp_alname;
	/**
	 * temp_alname, temp_c_id and temp_RoundScore start null, and nothing in this class assigns
	 * them.
	 */
	public static int[] temp_c_id;
	public static int[] temp_RoundScore;
	public static int temp_countid;
	public static String name;
	public static String PAUSE = "--PAUSE--";
	public static String LOADING = "Loading...";
	public static String STARTGAME = "START GAME";
	public static String continueGame = "CONTINUE GAME";
	/** 各个级别的字体大小 */
	public static final int[] fontSize = { 22, 22, 26, 26, 30 };
	public static final int[] fontSize_Inputname = { 14, 14, 14, 14, 20 };
	public static final int[] fontSize_showScores = { 24, 26, 26, 26, 28 };
	public static int allscores = 0;
	/**
	 * Five zeros. It is the same length as names, which holds "1" to "5".
	 */
	public static int[] score = new int[5];
	public static String[] names = { "1", "2", "3", "4", "5" };
	/** 单挑还是多挑的判断
	 * 	1:全部用户联机模式
	 * 	0:单人模式
	 *  */
	public static int mode = 0;
	/** 是否链接错误 */
	public static boolean isConnectError = false;
	/** 是否游戏结束 */
	public static boolean isGameOver = false;
	/** 模式 */
	public static int level = 0;
	/** 播放第几手音乐 */
	public static int handNo = 0;
}
