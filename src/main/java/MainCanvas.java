/*
 * Runs a full-screen MIDP canvas whose single game thread drives every screen of the application:
 * a language picker, the title, the main menu, help, about, a page of other games, and a
 * four-stage record, analyse, meter and result sequence. Key callbacks on the UI thread only set
 * flags and repeat counters, and other code posts numbered Event objects through the shared static
 * messages queue. Each frame, the loop in run first hands those flags to the widgets the current
 * Scene registered as key targets, then drains the queue, rebuilding the Scene for every screen
 * event. Widgets are given Events as their action, so navigation is a chain of event codes rather
 * than direct calls. The chosen language is kept as one byte in a record store and selects which
 * set of strings getText returns.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Extends GameCanvas with key events left on (super(false)) so keyPressed and keyReleased are
 * still called. It implements Runnable so that the same object is both the drawing surface and the
 * body of the game thread started in showNotify.
 */
public final class MainCanvas extends GameCanvas implements Runnable
{
	/**
	 * Index of the active language, 0 to 6, in the order of the picker list (English, Polski,
	 * Deutsch, Русский, Italiano, Francais, Español). Any other value makes getText return only
	 * the shared strings or the empty string.
	 */
	public static byte language = 0;
	/**
	 * Minimum frame length in milliseconds. run sets it to 50 at the start of every frame and
	 * sleeps for whatever part of it the frame did not use.
	 */
	public static long frameDelay = 0;
	/**
	 * System.currentTimeMillis timestamps for the current frame; frameElapsed is frameEnd minus
	 * frameStart.
	 */
	public long frameStart = 0, frameEnd = 0, frameElapsed = 0;

	//midlet
	public OrgasmDetector midlet;
	
	//thread
	public Thread gameThread;
	
	//state
	public boolean stopped;

	//events
	public static Vector messages;
	/**
	 * Set once in initResources to a fixed 240 by 320 and never read back from the real display,
	 * so centerX is 120 and centerY is 160. Every screen layout in run positions its widgets from
	 * these values.
	 */
	public static int screenWidth, screenHeight, centerX, centerY;
	/**
	 * Edge-triggered input flags. keyPressed on the UI thread, or a key event drained from the
	 * queue, sets them. The game loop consumes each one at the start of the next frame by calling
	 * the matching handler on the Scene target, then clears it.
	 */
	public boolean leftPressed, rightPressed, upPressed, 
						downPressed, firePressed, softLeftPressed, softRightPressed;
	/**
	 * True while up or down is held. keyReleased or release events 30 and 31 clear them, and
	 * resetInput clears them on every screen change.
	 */
	public boolean upHeld, downHeld;
	/**
	 * Frame counters for auto-repeat. A press sets them to -3, and each frame while the key is
	 * held adds one. At 3 a new press is generated and the counter returns to 0.
	 */
	public int upRepeat, downRepeat;
	
	//resources
	public static ImageBank imageBank;
	
	//menu
	public byte lastSelection = 0;
	
	/**
	 * Nothing in this class writes it. Event 19 reads it to choose a band of result texts, capping
	 * values above 399.
	 */
	public static int score = 0;
	
	//data
	public static Random random;

	//more games
	public String moreGamesUrls[];
	/**
	 * Which of the three other-game pages is shown, 0 to 2. Events 8 and 9 step it with
	 * wraparound, and event 7 uses it to pick image 7, 8 or 9 and the matching URL slot.
	 */
	public int moreGamesIndex = 0;
	
	//graphics
	public Graphics graphics;

	//scene
	public static Scene scene;

	
	//===========================================================================
	// Construction/Destruction
	//===========================================================================


	//construction
	public MainCanvas(OrgasmDetector midlet)
	{
		//game canvas
		super(false);
		
		//setup
		this.midlet = midlet;
		// The queue is created here, so postMessage needs this constructor to have run first.
		// Vector(10, 10) starts with room for 10 events and grows by 10 at a time.
		messages = new Vector(10, 10);
		setFullScreenMode(true);
		stopped = false;
	}

	//===========================================================================
	// Device Notification
	//===========================================================================

	//pause
	public final void hideNotify() 
	{
		// Clearing the input means a key held when the canvas is hidden cannot keep
		// auto-repeating. Otherwise upHeld or downHeld would stay true until a release arrives.
		super.hideNotify();
		resetInput();
	}

	//resume
	public final void showNotify()
	{
		super.showNotify();

		// The thread is created only on the first show. gameThread is never reset, so later hide
		// and show cycles keep using the running loop instead of starting a second one.
		if(gameThread == null)
		{
			gameThread = new Thread(this);
			gameThread.start();
		}
	}
	
	//size changed - request a full repaint
	public final void sizeChanged(int w, int h)
	{
		// Only queues event 1, which marks the fixed 240x320 area dirty. The new w and h are not
		// stored, so layouts keep their original coordinates.
		postMessage(new Event(1));
	}
	
	//===========================================================================
	// Events
	//===========================================================================

	//post message to be processed by game loop
	public static void postMessage(Event event)
	{
		// Locks the queue because this can be called from the UI thread while the game loop drains
		// it. The loop also calls this while already holding the lock, which Java allows because
		// monitors are reentrant. Null events are dropped.
		synchronized(messages)
		{
			if(event != null) messages.addElement(event);
		}
	}

	/**
	 * Maps a text id to a string in the current language. Each language block is a switch with no
	 * default, so an id it lacks falls through to the shared switch, and an id found nowhere
	 * yields the empty string. For example, id 17 with language 3 skips the Russian switch and
	 * returns the German language name from the shared list.
	 */
	public static String getText(int id)
	{
		//english
		if(language == 0)
		{
			// This and every other language switch cover ids 0 to 6, 8 to 14 and 22 to 52. Ids 7
			// and 15 to 21 exist only in the shared switch below.
			switch(id)
			{
				// Shown as a blinking label on the title screen and the result screen.
				case 0: return "Press 5";
				case 1: return "Recording...";
				case 2: return "Analysing...";
				case 3: return "Please wait...";
				// About text, displayed by event 11 in a ScrollList; embedded newlines separate
				// its lines.
				case 4: return "Orgasm Detector (Fun-Application)\n© 2009 Example Studio\n" +
						"All rights reserved\n\nQuestions or problems?\nsupport@studio.example\nwww.studio.example\n\n" +
						"Example Street 1\n00000 Example City\nGermany";
				// Help text displayed by event 12.
				case 5: return "Many girls fake their orgasms to make their boyfriends feel better. "+
						"Don't let them fool you and find out the truth! Thanks to the innovative "+
						"Orgasm Detector you will finally be able to check how horny your girlfriend "+
						"really is while having sex with you!\n\n" +
						"How to use the application:\n\n" +
						"Choose start from the menu and wait till your girlfriend gets horny. "+
						"As soon as you hear her screaming and groaning press FIRE or 5 and the application "+
						"will start recording sexy sounds from the surrounding. " +
						"In the next step the recorded sounds will be analysed and you will finally know, if you are a good "+
						"lover or not and what is the chance that your girlfriend really had an orgasm.\n\n" +
						"Controls:\n\nUse keys 2,4,6,8 or the joystick to navigate.\n\nPress the left soft key for approval and the right one to go back.";
				// Shorter instructions shown on the start screen built by event 15.
				case 6: return "Wait till your girlfriend gets horny. As soon as you hear her screaming and groaning " +
						"press 5 and the application will start recording sexy sounds from the surrounding. " +
						"In the next step the recorded sounds will be analysed and you will finally know, if you are a good "+
						"lover or not and what is the chance that your girlfriend really had an orgasm.";
				case 8: return "Press 5 to start recording!";
				// Ids 9 to 14 label the main menu entries built in event 5. Event 6 compares the
				// selected entry against these same ids, so renumbering one means changing both
				// places.
				case 9: return "Start";
				case 10: return "Help";
				case 11: return "About";
				case 12: return "Exit";
				case 13: return "More Games";
				case 14: return "Language";
				// Label of the option that appears on an other-games page only when that page has
				// a URL.
				case 22: return "Buy";
				// Ids 23 to 47 are result texts, five per score band. This first band, ids 23 to
				// 27, covers scores 0 to 79.
				case 23: return "Sorry man, but your weenie is so small that she didn't even realise it's already inside.";
				case 24: return "You're so bad that the girl fell asleep during the sex!";
				case 25: return "No, farting during sex is not the right way to make your girlfriend horny!";
				case 26: return "You don't seem to know that it is possible to use the tiny thing between your legs for something else than peeing!";
				case 27: return "You know nothing about sex!";
				// Second band, ids 28 to 32, for scores 80 to 159.
				case 28: return "Forgot to take your viagra pills?";
				case 29: return "Let's hope the girl won't tell anybody how lousy you were!";
				case 30: return "Practice some more at home before you take off your pants in front of a girl!";
				case 31: return "The girl only pretended she had fun. In the reality she wasn't horny at all.";
				case 32: return "Nice try, but the girl found you rather funny than sexy.";
				// Third band, ids 33 to 37, for scores 160 to 239.
				case 33: return "You were ok, but don't hope the girl will remember this sex tomorrow.";
				case 34: return "The girl had some fun, but she definetely faked her orgasm.";
				case 35: return "Not so bad, but you need to practice some more, if you want your chic to have real orgasms.";
				case 36: return "She was horny at some point, but it didn't last long.";
				case 37: return "Work on your sexual skills and one day you will make your girlfriend climax!";
				// Fourth band, ids 38 to 42, for scores 240 to 319.
				case 38: return "Good, you definetely made your lady pretty horny, but it is not certain, if she really had an orgasm.";
				case 39: return "You are a good lover and it is possible that you really made your girl climax!";
				case 40: return "Wow, she will definetely remember this sex for a long time! The chance that you gave her an orgasm is quite high!";
				case 41: return "You know how to satisfy girls' desires.";
				case 42: return "The girl got really horny, but it is hard to say, if she had an orgasm or not.";
				// Fifth band, ids 43 to 47, for scores of 320 and above, since event 19 caps the
				// score at 399.
				case 43: return "You are a real sex machine and your dick seems to be made of steel. The girl was so horny that she almost exploded!";
				case 44: return "You clearly are a master of sex and you definetely made your girlfriend climax!";
				case 45: return "Basing on how your girlfriend screamed and groaned, she definetely had an amazing orgasm.";
				case 46: return "If your girlfriend faked this orgasm, then she should get an 'Oscar' for her acting talent.";
				case 47: return "Wow, you're great. There is no way your lady faked this orgasm! Well done!";
				// Ids 48 to 52 are five short rank titles.
				case 48: return "Impotent loser";
				case 49: return "Grandpa";
				case 50: return "Wannabe";
				case 51: return "Horny Stallion";
				case 52: return "Sex machine";
			}
		}
		//polski
		else if(language == 1)
		{
			// Language 1 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Wciśnij 5";
				case 1: return "Nagrywanie...";
				case 2: return "Analizowanie...";
				case 3: return "Proszę czekać...";
				case 4: return "Orgazm Detektor\n(Aplikacja służąca zabawie)\n\n"+
					"© 2009 Example Studio\n" +
					"All rights reserved\n\nPytania lub problemy?\nsupport@studio.example\nwww.studio.example\n\n" +
					"Example Street 1\n00000 Example City\nNiemcy";
				case 5: return "Dzięki aplikacji Orgazm Detektor będziesz mógł wreszcie dowiedzieć "+
					"się czy jesteś dobrym kochankiem i sprawdzić czy Twoja dziewczyna naprawdę ma orgazm czy tylko udaje!\n\n" +
					"Jak grać\n\nWybierz start z menu, a następnie poczekaj aż Twoja dziewczyna będzie podniecona i wtedy wciśnij fire! "+
					"Aplikacja zacznie nagrywać odgłosy wydawane przez Twoją dziewczynę i po krótkiej ich analizie pokaże " +
					"jak bardzo była podniecona i jaka jest szansa, że naprawdę miała orgazm.\n\n" +
					"Sterowanie\n\nUżyj klawiszy numerycznych 2,4,6,8 lub joysticka aby poruszać się po menu.\n" +
					"Wciśnij lewy przycisk soft aby zatwierdzić, a prawy żeby wrócić.";
				case 6: return "Poczekaj aż Twoja dziewczyna będzie podniecona i wtedy wciśnij 5! "+
					"Aplikacja zacznie nagrywać odgłosy wydawane przez Twoją dziewczynę i po krótkiej ich analizie pokaże " +
					"jak bardzo była podniecona i jaka jest szansa, że na prawdę miała orgazm.";
				case 8: return "Wciśnij 5 aby rozpocząć nagrywanie!";
				case 9: return "Start";
				case 10: return "Pomoc";
				case 11: return "O Grze";
				case 12: return "Wyjście";
				case 13: return "Więcej Gier";
				case 14: return "Język";
				case 22: return "Kup";
				case 23: return "Niestety Twoja parówka jest tak mała, że dziewczyna nawet nie zorientowała się, że już ją wsadziłeś!";
				case 24: return "Jesteś tak kiepski, że dziewczyna zasnęła podczas seksu.";
				case 25: return "Nie, puszczenie bąka podczas seksu nie jest dobrym sposobem na podniecienie Twojej dziewczyny!";
				case 26: return "Wygląda na to, że nie uważałeś na lekcjach biologii. Inaczej wiedziałbyś, która dziurka jest właściwa.";
				case 27: return "Jesteś tragiczny!";
				case 28: return "Zapomniałeś wziąć dziś viagry?";
				case 29: return "Miejmy nadzieję, że dziewczyna nikomu nie opowie jaki byłeś kiepski.";
				case 30: return "Poćwicz lepiej sam zanim zaczniesz chwalić się Twoimi wątpliwymi umiejętnościami przed dziewczynami!";
				case 31: return "Dziewczyna tylko udawała, że sex z Tobą sprawił jej jakąkolwiek przyjemność. " +
						"W rzeczywistości odliczała tylko czas kiedy ta farsa wreszcie się skończy!";
				case 32: return "Byłeś bardziej śmieszny niż sexy. Zamiast szczytowania była wielka dolina!";
				case 33: return "Nawet dałeś radę, ale nie licz, że dziewczynie zapadnie ten sex w pamięć.";
				case 34: return "Nawet udało ci się ją podniecić, ale zdecydowanie nie na tyle, żeby miała orgazm.";
				case 35: return "Zanim dziewczyna zdążyła na dobre się rozgrzać, zabawa już się skończyła.";
				case 36: return "W pewnym momencie dziewczyna była całkiem podniecona, ale ten moment nie trwał zbyt długo. " +
						"Zapomnij, że miała prawdziwy orgazm.";
				case 37: return "Popracuj jeszcze trochę nad Twoimi umiejętnościami, a może Twoja dziewczyna na prawdę kiedyś dojdzie!";
				case 38: return "Było nieźle, ale trochę zbyt krótko, aby dziewczyna mogła zaszczytować";
				case 39: return "Jesteś dobrym kochankiem i całkiem możliwe, że Twoja dziewczyna wcale nie udawała, że miała orgazm.";
				case 40: return "Wow, dziewczyna będzie pamiętała ten seks przez długi czas. Możliwe nawet, że na prawdę szczytowała!";
				case 41: return "Wiesz jak zadowolić dziewczynę!";
				case 42: return "Dziewczyna była naprawdę napalona, ale nie jest pewne czy miała prawdziwy orgazm!";
				case 43: return "Jesteś prawdziwym bogiem seksu, a dziewczyna była tak podniecona, że prawie eksplodowała!";
				case 44: return "Jesteś mistrzem miłości, a dziewczyna z całą pewnością nie udawała orgazmu.";
				case 45: return "Po analizie dźwięków wydanych przez Twoją dziewczynę podczas seksu wygląda na to, " +
						"że rzeczywiście miała niesamowity orgazm!";
				case 46: return "Jeśli dziewczyna tylko udawała, że ma orgazm to należy jej się oskar za jej zdolności aktorskie!";
				case 47: return "Wow, wymiatasz! Nie ma możliwości, że ten orgazm był udawany!";
				case 48: return "Impotent";
				case 49: return "Dziadek";
				case 50: return "Amator";
				case 51: return "Stary wyjadacz";
				case 52: return "Bóg seksu";
			}
		}
		//deutsch
		else if(language == 2)
		{
			// Language 2 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Drücke 5";
				case 1: return "Aufnahme...";
				case 2: return "Analysiere...";
				case 3: return "Bitte warten...";
				case 4: return "Orgasmus Detector\n(Fun-Applikation)\n\n"+
					"© 2009 Example Studio\n" +
					"All rights reserved\n\nFragen oder Probleme?\nsupport@studio.example\nwww.studio.example\n\n" +
					"Example Street 1\n00000 Example City\nGermany";
				case 5: return "Viele Frauen spielen ihren Orgasmus für das Selbstbewusstsein ihres Freundes nur vor. "+
					"Schluss damit! Lasse dich ab sofort nicht mehr von vorgespielten Höhepunkten täuschen! "+
					"Mit dem innovativen Orgasmus Detektor kannst du endlich herausfinden, wie erregt deine Freundin " +
					"wirklich ist und das sogar während ihr Sex habt!\n\n" +
					"So funktioniert die Applikation:\n\n" +
					"Wähle heimlich vor dem Vorspiel im Menü \"Start\" aus und warte darauf, bis deine Freundin zu stöhnen anfängt. "+
					"Drücke nun die Taste 5 oder Feuer um ihre Stimme aufzunehmen und analysieren zu lassen. Sobald die Analyse "+
					"beendet ist, findest du endlich heraus, wie erregt sie wirklich ist!\n\n" +
					"Steuerung:\n\nBenutze die Tasten 2,4,6,8 oder den Joystick um zu navigieren. " +
					"Drücke den linken Soft-Key um zu bestätigen oder den rechten Soft-Key um einen Schritt zurück zu gehen.";
				case 6: return "Wähle heimlich vor dem Vorspiel im Menü \"Start\" aus und warte darauf, bis deine Freundin zu stöhnen anfängt. "+
					"Drücke nun die Taste 5 um ihre Stimme aufzunehmen und analysieren zu lassen. Sobald die Analyse "+
					"beendet ist, findest du endlich heraus, wie erregt sie wirklich ist und zu wie viel Prozent sie einen Orgasmus hatte.";
				case 8: return "Drücke 5 um aufzunehmen!";
				case 9: return "Starten";
				case 10: return "Anleitung";
				case 11: return "Impressum";
				case 12: return "Beenden";
				case 13: return "Mehr Spiele";
				case 14: return "Sprache wechseln";
				case 22: return "Kaufen";
				case 23: return "Tut mir echt leid aber dein Bestäuber ist so klein, dass ich nicht einmal gemerkt habe, dass du schon drin bist.";
				case 24: return "Du bist so schlecht im Bett, dass dein Mädel beim Sex eingeschlafen ist.";
				case 25: return "Ich glaube nicht, dass man mit austretenden Darmgasen eine Frau erregt!";
				case 26: return "Wusstest du eigentlich, dass man den kleinen Schniedel auch noch zu was anderem, außer zum pinkeln, benutzen kann?";
				case 27: return "Du weißt wirklich gar nichts über Sex!";
				case 28: return "Hast du vergessen deine Viagra Pillen zu nehmen?";
				case 29: return "Hoffentlich verrät dein Mädel keinem, wie schlecht du im Bett wirklich bist!";
				case 30: return "Übe am Besten erst noch ein bisschen alleine zu Hause, bevor du deine Hose vor einem Mädel ausziehst!";
				case 31: return "Das Mädel hat nur so getan, als ob sie Spaß gehabt hat. In Wirklichkeit war sie alles andere als erregt.";
				case 32: return "Netter Versuch aber das Mädel findet dich eher witzig als sexy.";
				case 33: return "Du warst ganz OK aber erinnern wird sie sich an diesen Sex  morgen nicht.";
				case 34: return "Das Mädel hatte ein bisschen Spaß, dummerweise war ihr Orgasmus aber definitiv vorgetäuscht!";
				case 35: return "Gar nicht mal so schlecht, über noch mehr und dein Mädel hat bald einen richtigen Orgasmus.";
				case 36: return "Sie war teilweise wirklich erregt aber es hat leider nicht lange angehalten.";
				case 37: return "Arbeite an deinen sexuellen Fähigkeiten und du wirst eines Tages deine Freundin zu einem echten Orgasmus bringen!";
				case 38: return "Gut gemacht, dein Mädel ist ziemlich erregt, es ist aber nicht zu 100% sicher, dass sie einen Orgasmus hatte.";
				case 39: return "Du bist ein wirklich erfahrener Liebhaber und die Chancen stehen gut, dass sie gerade einen Orgasmus hatte!";
				case 40: return "Wow, an diesen Sex wird sie sich definitiv noch eine Weile erinnern. Dein Mädel hatte höchstwahrscheinlich einen echten Orgasmus!";
				case 41: return "Du weißt wie man die Bedürfnisse einer Frau befriedigt.";
				case 42: return "Du hast dein Mädel wirklich richtig geil gemacht und sie hatte wahrscheinlich auch einen Orgasmus.";
				case 43: return "Du bist eine wahre Sex Maschine und dein Lümmel besteht aus reinem Stahl. Dein Mädel ist vor Erregung fast explodiert!";
				case 44: return "Du bist eindeutig ein Sex Meister und weißt, wie du deine Frauen zum Höhepunkt bringst!";
				case 45: return "Nach dem Geschrei und Gestöhne deiner Freundin zufolge, hatte sie gerade zu 100% einen Orgasmus.";
				case 46: return "Wenn deine Freundin diesen Orgasmus nur vorgespielt hat, dann verdient sie einen Oskar dafür. ";
				case 47: return "Wow, das war eine Meisterleistung. Dieser Orgasmus war garantiert nicht vorgespielt. Gut gemacht!";
				case 48: return "Impotenter Loser";
				case 49: return "Großvater";
				case 50: return "Möchtegern";
				case 51: return "Geiler Hengst";
				case 52: return "Sex Maschine";
			}
		}
		//русский
		else if(language == 3)
		{
			// Language 3 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Нажми 5";
				case 1: return "Запись...";
				case 2: return "Анализ...";
				case 3: return "Пожалуйста, подожди...";
				case 4: return "Оргазм-детектор\n(Развлекательное приложение)\n\n"+
					"© 2009 Example Studio\n" +
					"All rights reserved\n\nВопросы или проблемы?\nsupport@studio.example\nwww.studio.example\n\n" +
					"Example Street 1\n00000 Example City\nGermany";
				case 5: return "Многие женщины симулируют свой оргазм, дабы их секс-партнер не чувствовал себя неудачником. "+
					"Но ты ведь знаешь, что подобначя ложь - барьер на пути к отличному сексу. "+
					"Не дай этой маленькой выдумке ввести себя в самое великое мужское заблуждение. "+
					"Благодаря новому выскокотехнологичному детектору, способному распознать уровень феромонов, "+
					"выделяемых женщиной во время оргазма, ты сможешь опеределить насколько правдив экстаз твоей партнерши!\n\n" +
					"Как использовать это приложение:\n\n" +
					"Выбери пункт меню Старт и приступай к делу. В этот момент экран твоего мобильного будет черным, "+
					"дабы не привлекать к нему внимания. Как только ты почувствуешь, что твоя партнерша в предверье оргазма - "+
					"жми один раз FIRE или 5 - все остальное детектор сделает за тебя. Он проанализирует уровень выделяемых твоей "+
					"партнершей феромонов во время оргазма, а так же не оставит без внимания анализ ее голоса. "+
					"С помощью этой сложной технологии ты сможешь получить честный ответ, "+
					"даже не задавая самого глупого вопроса \"тебе понравилось?\".\nСкажи нет симуляциям! "+
					"Сделай первый шаг на встречу фееричному сексу!\n\n" +
					"Как управлять:\nИспользуй клавиши 2,4,6,8 или джойстик для навигации по приложению.\n" +
					"Левая функциональная клвиша служит подтверждением, а правая - выходом.";
				case 6: return "Подготовься и слови момент, когда твоя партнерша уже в предверье оргазма. "+
					"Жми 5 или FIRE, как только ты видишь, что ее тело достигло пика наслаждения, а ее голос взрывается в стонах экстаза. "+
					"В следующий момент детектор проанализирует уровень выделяемых ей феромонов и частоту ее голоса. "+
					"Узнай, насколько ты хороший любовник и правильно ли ты нашел ее точку G. Выведи лгунью на чистую воду!";
				case 8: return "Нажми 5 или FIRE для записи";
				case 9: return "Старт";
				case 10: return "Помощь";
				case 11: return "Об игре";
				case 12: return "Выход";
				case 13: return "Больше игр";
				case 14: return "Язык";
				case 22: return "Купить";
				case 23: return "Извини, друг, но твой \"ковбой\" настолько мал и неуклюж, что твоя партнерша даже не заметила, что он уже внутри!";
				case 24: return "Секс с тобой настолько увлек ее, что она чуть ли не заснула! Тренируйся...";
				case 25: return "Нет, парень, пукание во время секса не возбуждает женщин.";
				case 26: return "Похоже, что ты не в курсе, для чего можно еще использовать эту тоненькую штуку, висящую у тебя между ног, кроме как ходить с ней в туалет!";
				case 27: return "Ты полный профан в делах секса!";
				case 28: return "Ты забыл принять виагру?";
				case 29: return "Будем надеяться, что твоя партнерша не станет никому рассказывать, насколько беспомощен ты был в постели.";
				case 30: return "Потренируйся сначала самостоятельно, прежде чем снимать штаны перед девушкой.";
				case 31: return "Девушка лишь изображала свой оргазм. На самом деле, она даже не возбудилась.";
				case 32: return "Неплохая попытка! Но девушка считает тебя больше смешным, чем сексуальным.";
				case 33: return "Ты был в пределах нормы. Но не надейся, что девушка вспомнит об этом сексе завтра.";
				case 34: return "Секс был развлекательным, но оргазм - подделка!";
				case 35: return "Неплохо, но тебе надо больше тренироваться, чтобы довести девушку да настоящего феерического оргазма!";
				case 36: return "В некоторых местах ты доставил ей удовольствие, но оно было очень непродолжительным.";
				case 37: return "Работай над своими сексуальными навыками и когда-нибудь тебе удасться довести ее тело до оргазмической дрожи.";
				case 38: return "Хорошо, тебе определенно удалось возбудить девушку.... Но, похоже, оргазма ей, все же, не удалось достичь.";
				case 39: return "Ты отличный любовник!  Ты хорошо знаешь эрогенные зоны и довел свою партнершу до высшей точки блаженства!";
				case 40: return "Супер! Твоя партнерша надолго запомнит этот секс!   Очень вероятно, что у нее был оргазм.";
				case 41: return "Ты точно знаешь, как удовлетворить желания девушки.";
				case 42: return "Девушка очень возбудилась, тем не менее, сложно сказать довел ли ты ее до оргазма.";
				case 43: return "Ты - настоящая секс машина и твой член сделан из закаленной стали! Девушку чуть ли не порвало на куски от такого оргазма!";
				case 44: return "Ты - мастер секса и  и точно нащупал ее сокровенную точку G.  Тебе удалось довести тело девушки до оргазмической дрожи!";
				case 45: return "Детектор обнаружил  в воздухе столько феромонов, что с трудом смог опознать сколько же девушек там было! Ты - не просто любитель секса, а настоящий профессионал!";
				case 46: return "Если твоя девушка симулировала этот оргазм, то ей срочно надо присудить \"Оскар\" за лучшую женскую роль!";
				case 47: return "Вот это успех! Будь уверен, ты доставил своей подруге неописуемое удовольствие! Такой оргазм она еще очень долго будет вспоминать!";
				case 48: return "Импотент";
				case 49: return "Дедуля";
				case 50: return "Начинающий";
				case 51: return "Развратный жеребец";
				case 52: return "Секс-машина";
			}
		}
		//italiano
		else if(language == 4)
		{
			// Language 4 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Premi 5";
				case 1: return "Registrando...";
				case 2: return "Analizzando...";
				case 3: return "Attendere, per favore...";
				case 4: return "Rilevatore di Orgasmo\n(Divertimento-Applicazione)\n\n"+
					"© 2009 Example Studio\n" +
					"Tutti i diritti riservati\n\nDomande o problemi?\nsupport@studio.example\nwww.studio.example\n\n" +
					"Example Street 1\n00000 Example City\nGermania";
				case 5: return "Molte ragazze fingono l´orgasmo per fare sentire meglio il proprio ragazzo. Non farti ingannare e scopri la verità! "+
					"Grazie all´innovativo Rilevatore di Orgasmo potrai controllare esattamente quanto la tua ragazza si eccita "+
					"mentre fa sesso con te!\n\nCome usare l´applicazione:\n\n" +
					"Scegli Inizia dal menu e aspetta che la ragazza sia eccitata. Appena senti che lei inizia a urlare e gemere, "+
					"premi FIRE o 5 e l´applicazione inizierà a registrare i suoni sexy dell´ambiente. " +
					"Nella prossima fase, i suoni registrati saranno analizzati e potrai sapere se sei un grande amante "+
					"oppure no, e qual´è la possibilá che la ragazza abbia avuto un vero orgasmo.\n\n" +
					"Controlli:\n\nUsa i tasti 2,4,6,8 o il joystick per navigare.\nPremi il tasto sinistro per confermare il destro per tornare indietro.";
				case 6: return "Aspetta che la ragazza sia eccitata. Appena senti che lei inizia a urlare e gemere, " +
					"premi 5 e l´applicazione inizierà a registrare i suoni sexy dell´ambiente. " +
					"Nella prossima fase, i suoni registrati saranno analizzati e potrai sapere se sei un grande amante "+
					"oppure no, e qual´è la possibilá che la ragazza abbia avuto un vero orgasmo.";
				case 8: return "Premi 5 per iniziare la registrazione!";
				case 9: return "Inizia";
				case 10: return "Aiuto";
				case 11: return "Informazioni";
				case 12: return "Uscita";
				case 13: return "Altri giochi";
				case 14: return "Idioma";
				case 22: return "Acquista";
				case 23: return "Scusa amico, ma il tuo pisello è cosí piccolo che lei non aveva neanche capito che era già entrato.";
				case 24: return "Fai talmente schiffo che la ragazza si è addormentata durante il sesso!";
				case 25: return "No, fare le puzze durante il sesso non è il modo corretto per fare eccitare la ragazza!";
				case 26: return "Sembri non sapere che puoi usare piccolo attrezzo che hai in mezzo alle gambe per fare altre cose, oltre che pisciare!";
				case 27: return "Non sai niente sul sesso!";
				case 28: return "Hai dimenticato il viagra?";
				case 29: return "Speriamo che la ragazza non dica niente a nessuno su quanto hai fatto schiffo!";
				case 30: return "Allenati ancora a casa, prima di toglierti i pantaloni davanti a una ragazza!";
				case 31: return "La ragazza ha solo fatto finta di essersi divertita. In realtà, non era per niente eccitata.";
				case 32: return "Ottimo tentativo, ma ragazza l´ha trovato piu divertente che sexy.";
				case 33: return "Sei stato accettabile, ma non sperare che la ragazza si ricordi di questo domani.";
				case 34: return "La ragazza si è divertita ma sicuramente ha finto l´orgasmo.";
				case 35: return "Niente male, ma devi allenarti ancora, se vuoi che la ragazza abbia um vero orgasmo.";
				case 36: return "Lei si era eccitata ad un certo punto, ma non é durato molto.";
				case 37: return "Lavora sulle tue abilità sessuali e un giorno sarai capace di portare la ragazza all´estasi!";
				case 38: return "Ottimo, sicuramente l´hai fatta eccitare, ma non é sicuro che abbia avuto un vero orgasmo o no.";
				case 39: return "Sei un grande amante ed e molto probabile che lei abbia avuto um vero orgasmo!";
				case 40: return "Wow, lei sicuramente si ricorderà di questo per molto tempo! La possibilità che abbia avuto un orgasmo è molto alta!";
				case 41: return "Sai come soddisfare i desideri di una ragazza.";
				case 42: return "La ragazza era veramente eccitata, ma é difficile dire se abbia avuto un orgasmo o no.";
				case 43: return "Sei una vera macchina del sesso e il tuo penne sembra fatto di acciaio. La ragazza era così eccitata che é quasi esplosa!";
				case 44: return "Sei chiaramente un maestro del sesso e sicuramente l´hai fatta raggiungere l´estasi.";
				case 45: return "Basato su quanto ha urlato e gemito, sicuramente la ragazza ha avuto um orgasmo fantastico.";
				case 46: return "Se la ragazza ha finto questo orgasmo, allora dovrebbe vincere l´Oscar per il talento a recitare.";
				case 47: return "Wow, sei grande. Non c´è nessuna possibilità che la ragazza abbia finto questo orgasmo! Bravo!";
				case 48: return "Impotente";
				case 49: return "Nonno";
				case 50: return "Dilettante";
				case 51: return "Stallone arrapato";
				case 52: return "Macchina del sesso";
			}
		}
		//français
		else if(language == 5)
		{
			// Language 5 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Appuie sur 5";
				case 1: return "Enregistre...";
				case 2: return "Analyse...";
				case 3: return "Un peu de patience...";
				case 4: return "Le détecteur d´orgasme (une application fun)\n\n"+
					"© 2009 Example Studio\n" +
					"All rights reserved\n\nQuestions, problèmes?\nsupport@studio.example\n\n" +
					"Example Street 1\n00000 Example City\nGermany";
				case 5: return "De nombreuses filles simulent leurs orgasmes pour aider leur compagnon à se sentir mieux. "+
					"Ne les laisse pas te rouler dans la farine et découvre la vérité. "+
					"Grâce au tout nouveau détecteur d´orgasme, tu vas enfin pouvoir savoir à quel point ta copine prend son pied avec toi.\n\n" +
					"Comment utiliser l´application:\n\nCommence à partir du menu de départ et attend que ta copine s´échauffe. "+
					"Dès que tu l´entend crier et gémir, appuie sur 5 et l´application va commencer à enregistrer les sons de l´action environnante. " +
					"Ensuite, les sons enregistrés vont être analysés et tu vas apprendre "+
					"si tu es un bon ou pas et quelles sont les chances pour que ta copine ai effectivement eu un orgasme.\n\n" +
					"Contrôles:\n\nUtilise les touches 2,4,6,8 ou bien le joystick pour la navigation.\nAppuie en suite sur la touche de gauche pour confirmer et la touche de droite pour revenir en arrière.";
				case 6: return "Attends que ta copine s´échauffe un peu. Dès que tu l´entendra crier et gémir " +
					"appuie sur 5 et l´application va commencer à enregistrer les sons de l´action environnante. " +
					"Ensuite, les sons enregistrés vont être analysés et tu vas apprendre " +
					"si tu es un bon ou pas et quelles sont les chances pour que ta copine ai effectivement eu un orgasme.";
				case 8: return "Appuie sur 5 pour commencer l´enregistrement!";
				case 9: return "Démarrer";
				case 10: return "Aide";
				case 11: return "A propos de";
				case 12: return "Sortir";
				case 13: return "Plus de jeux";
				case 14: return "Langue";
				case 22: return "Acheter";
				case 23: return "Désolé mon pauvre, mais ton membre est tellement insiginifiant qu´elle ne s´est même pas rendu compte que tu l´as pénétré.";
				case 24: return "Tu es tellement mou que ta copine sést endormie pendant l´acte!";
				case 25: return "Péter pendant l´amour ne va pas exciter ta copine …";
				case 26: return "Tu n´as pas l´air de savoir utiliser le petit machin entre tes jambes pour autre chose que pisser.";
				case 27: return "Tu ne connais rien au sexe!";
				case 28: return "Tu as oublié de prendre ton Viagra?";
				case 29: return "Espérons que ta copine ne révèle pas aux autres à quel point tu peux être ennuyeux pendant l´amour!";
				case 30: return "Entraine toi un peu à la maison avant de descendre ton pantalon devant une fille!";
				case 31: return "Ta copine prétend avoir eu du plaisir mais elle était pas chaude du tout.";
				case 32: return "Pas mal, mais elle t´as trouvé plus comique que sexy.";
				case 33: return "Tu as éte pas mal, mais pas incroyable.";
				case 34: return "Ta copine a eu du plaiir mais elle a assurément simulé son orgasme.";
				case 35: return "Pas mal du tout, mais tu as besoin d´entrainement encore avant que ta copine ait de réels orgasmes.";
				case 36: return "Elle était chaude à un moment, mais ca ná pas durer longtemps.";
				case 37: return "Travaille encore et un jour elle montra au septième ciel!";
				case 38: return "Bravo! Tu as bien échauffé sa petite fleur mais elle il est certain qu´elle a simulé l´orgasme.";
				case 39: return "Tu es un bon au lit, il est bien possible qu´elle soit montée au septième ciel.";
				case 40: return "Waouh, elle va s´en rappeler pour un bon moment. Il est fort probable qu´elle ait eu un orgasme.";
				case 41: return "Tu sais comment satisfaire les filles!";
				case 42: return "Ta copine était vraiment excitée, mais on ne peut pas affirmer qu´elle ait eu un orgasme.";
				case 43: return "Tu es une véritable bête sexuelle. Ta bite semble être d´airain. Ta copine était terriblement chaude, au bord de l´explosion!";
				case 44: return "Tu es un as du sexe et ta copine à clairement atteient le septième ciel.";
				case 45: return "D´après les cris et gémissements émis par ta copine, elle a clairement eu un orgasme hors du commun.";
				case 46: return "Si ta copine a simulé cette orgasme alors elle devrait recevoir un 'Oscar' pour son talent d´actrice.";
				case 47: return "Wow, tu es incroyable. Il est impossible que ta copine est simulé son orgasme. Bravo!";
				case 48: return "Impuissant";
				case 49: return "Papy";
				case 50: return "Amateur";
				case 51: return "Bel étalon";
				case 52: return "Bête sexuelle";
			}
		}
		//español
		else if(language == 6)
		{
			// Language 6 in picker order, with the same id set as language 0.
			switch(id)
			{
				case 0: return "Presiona 5";
				case 1: return "Grabando...";
				case 2: return "Analizando...";
				case 3: return "Favor esperar";
				case 4: return "Orgasm Detector\n(Aplicación de entretenimiento)\n\n"+
					"© 2009 Example Studio\n" +
					"All rights reserved\n\nPreguntas, problemas?\nsupport@studio.example\nwww.studio.example\n\n" +
					"Example Street 1\n00000 Example City\nAlemania";
				case 5: return "Muchas chican simulan sus orgasmos para hacer sentir a sus novios mejor. "+
					"No las dejes trampear y encuentra la verdad! "+
					"Gracias al innovativo Detector de Orgasmo tu vas a estar finalmente listo para saber que tal "+
					"caliente esta tu chica mientras tienen sexo.\n\nCómo usar la aplicación:\n\n" +
					"Desde el menú selecciona Inicio y espera hasta que tu chica se caliente. Cuando escuches que empieza a gemir y a gritar "+
					"presiona FUEGO o 5 y la aplicación empezará a grabar los sexy sonidos. " +
					"En el sigueinte paso serán estos sonidos analizados y tú sabrás finalmente si eres o no un buen amante y "+
					"cual es chance de que tu novia llegue al orgasmo.\n\n" +
					"Controls:\nUsa las teclas 2,4,6,8 o el joystick para navegar.\n" +
					"Presiona la tecla izquierda para aceptar y la derecha para regresar.";
				case 6: return "Espera hasta que tu novia se encuentre exitada. Cuando escuches que ella grita y gime " +
					"presiona FUEGO o 5 y la aplicación grabará los sexy sonidos. " +
					"En el siguiente paso serán estos sonidos analizados y tu sabrás finalmente si eres buen amante o no y "+
					"cual es el chance de que tu novia llegue al orgasmo.";
				case 8: return "Presiona 5 para empezar a grabar!";
				case 9: return "Inicio";
				case 10: return "Ayuda";
				case 11: return "Acerca de";
				case 12: return "Salir";
				case 13: return "Más juegos";
				case 14: return "Idioma";
				case 22: return "Comprar";
				case 23: return "Lo siento pero tu cosita es tan chica que ella ni sintió que ya estabas adentro.";
				case 24: return "Eres tan malo que ella se adormeció durante la relación.";
				case 25: return "No!, pedos durante el sedxo no es la manera correcta de calentar a una chica";
				case 26: return "No te das cuenta que la cosa que tienes entre las piernas sirve para mejores cosas que mear!";
				case 27: return "Tú no sabes nada de sexo!";
				case 28: return "Olvidaste tomas tu viagra?";
				case 29: return "Esperemos que la chica no cuente lo inutil que eres!";
				case 30: return "Practica más en tu casa antes de que te quites los pantalones frente a una chica!";
				case 31: return "Ella solo fingió tener diversión. En la realidad no estaba ella caliente.";
				case 32: return "Lindo intento pero ella te encuentra más adorable que sexy.";
				case 33: return "Estabas bien pero no esperes que ella se acuerde de tí después.";
				case 34: return "Ella tuvo diversión pero ella fingió definitivamente el orgasmo.";
				case 35: return "No está tan mal, pero necesitas practicar más si quieres que ella tenga un orgasmo.";
				case 36: return "Ella estaba muy caliente pero no duró mucho tiempo.";
				case 37: return "Trabaja en tus atributos sexuales y un día lograrás que ella llegue a su climax!";
				case 38: return "Bin, tu la calentaste definitivamente pero no es certero que ella haya tenido un orgasmo.";
				case 39: return "Tu eres un buen amante y es probable que ella haya llegado a su climax!";
				case 40: return "Wow, ella se acordará de este culéo toda su vida! El chance de que haya tenido un orgasmo es alto!";
				case 41: return "Tu sabes como satisfacer los deseos de la mujer.";
				case 42: return "Ella estaba caliente pero es dificil de decir si ella tuvo o no un orgasmo.";
				case 43: return "Tu eres realmente una maquina sexual y tu miembro parece ser hecho de hierro. Ella estuvo tan calinete que casi explota!";
				case 44: return "Tu eres realmente un maestro para el sexo y definitivamente alcanzó tu chica el climax.";
				case 45: return "En base a cuanto ella gimió y gritó sabemos que ella definitivamente tuvo un grandioso orgasmo.";
				case 46: return "Si ella actuó haber acabado debería ella definitivamente ganar un Oscar por sus talentos de actuación.";
				case 47: return "Wow, tu eres fenomenal. Mo hay forma de que ella haya fingido ese orgasmo! Bien hecho!";
				case 48: return "Perdedor incompetente";
				case 49: return "Abuelo";
				case 50: return "Principiante";
				case 51: return "Potencia estallante";
				case 52: return "Sex machine";
			}
		}

		//texts shared by all languages
		switch(id)
		{
			// Id 7 is identical in every language. Ids 15 to 21 are the language names in their
			// own spelling. Events 2 and 13 set them as picker items in this order, so list
			// position i corresponds to language value i.
			case 7: return "WOW!";
			case 15: return "English";
			case 16: return "Polski";
			case 17: return "Deutsch";
			case 18: return "Русский";
			case 19: return "Italiano";
			case 20: return "Francais";
			case 21: return "Español";
		}

		// Reached for unknown ids, and for every language-specific id when language is outside 0
		// to 6.
		return "";
	}
	
	//===========================================================================
	// Proceedure
	//===========================================================================

	//run - game loop
	public final void run() 
	{
		//initialize resources
		initResources();
		
		//clear screen buffer
		graphics = getGraphics();
		// Fills the back buffer black and shows it at once, before any screen is built. The size
		// comes from initResources, which has just run; before it, screenWidth and screenHeight
		// are still 0.
		graphics.setColor(0);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		flushGraphics();
		
		//clear screen
		postMessage(new Event(0));
		
		//load saved language and start title screen, otherwise ask for the language
		boolean ok = loadLanguage();
		// A missing or unreadable language record is treated as a first launch. In that case the
		// language picker (event 2) comes first, and its choice leads to the title through event
		// 3. Otherwise the stored language is already in effect and the title (event 4) follows.
		// Both are queued behind event 0 and handled in the first frame.
		if(!ok) postMessage(new Event(2));
		else postMessage(new Event(4));

		//game loop
		while(!stopped)
		{
			//mark start of frame time
			frameStart = System.currentTimeMillis();
			// Reset every frame, so the target is 50 ms per frame, about 20 frames per second.
			frameDelay = 50;
			
			//process archived input states
			if(firePressed)
			{
				// Each flag is handed to whichever widget the current scene registered for that
				// key, and a null target drops the press. The flag is cleared either way, so one
				// press produces at most one handler call.
				Widget response;
				if((response = scene.fireTarget) != null) response.onSelect();
				firePressed = false;
			}
			// The left soft key calls onConfirm while fire calls onSelect. Most screens point both
			// keys at the same widget, which then receives whichever method matches the key used.
			if(softLeftPressed)
			{
				Widget response;
				if((response = scene.softLeftTarget) != null) response.onConfirm();
				softLeftPressed = false;
			}
			if(softRightPressed)
			{
				Widget response;
				// The right soft key maps to onBack. The screens that set this target give it
				// event 5, the main menu.
				if((response = scene.softRightTarget) != null) response.onBack();
				softRightPressed = false;
			}
			// Up and down presses come either from a real key press or from the auto-repeat step
			// at the end of the previous frame.
			if(upPressed)
			{
				Widget response;
				if((response = scene.upTarget) != null) response.onUp();
				upPressed = false;
			}
			if(downPressed)
			{
				Widget response;
				if((response = scene.downTarget) != null) response.onDown();
				downPressed = false;
			}
			// Left and right are routed only on the other-games page, where they reach the arrow
			// widgets.
			if(leftPressed)
			{
				Widget response;
				if((response = scene.leftTarget) != null) response.onLeft();
				leftPressed = false;
			}
			if(rightPressed)
			{
				Widget response;
				if((response = scene.rightTarget) != null) response.onRight();
				rightPressed = false;
			}
			
			//process event messages
			synchronized(messages)
			{
				// Events are read from the head but removed only after they are handled. Events
				// posted during handling, such as event 3 posting event 4, are appended behind and
				// processed in this same drain, before the frame paints.
				while(!messages.isEmpty())
				{
					Event event = (Event)messages.elementAt(0);
					// Codes 0 to 19 build or change screens, and 23 to 31 mirror the key handlers
					// for input delivered as events. A code with no case here, such as 20 to 22,
					// is removed without effect.
					switch(event.code)
					{
						//clear screen
						case 0:
							//black screen
							graphics.setColor(0);
							// Unlike the scene's paint, this draws straight to the buffer and
							// flushes immediately.
							graphics.setClip(0, 0, screenWidth, screenHeight);
							graphics.fillRect(0, 0, screenWidth, screenHeight);
							flushGraphics();
							break;
							
						//resize
						case 1:
							// Marks the full fixed-size area dirty, so the next scene paint
							// redraws everything and the frame is flushed.
							scene.addDirtyRect(0, 0, screenWidth, screenHeight);
							break;
							
						//choose language
						case 2:

							//flush scene, image bank, input state
							scene.clear();
							// The same three calls open every screen event. They drop the previous
							// screen's widgets, call imageBank.clear, and discard pending presses,
							// so a key pressed on one screen cannot act on the next.
							imageBank.clear();
							resetInput();
							
							//list
							ItemPicker list = new ItemPicker(7, 7);
							// Items are text ids 15 to 21 in language order, so the cursor index
							// that event 3 reads is the language number itself.
							list.setItem(0, (byte)15);
							list.setItem(1, (byte)16);
							list.setItem(2, (byte)17);
							list.setItem(3, (byte)18);
							list.setItem(4, (byte)19);
							list.setItem(5, (byte)20);
							list.setItem(6, (byte)21);
							list.layout();
							// Centered by subtracting half the list width (width >> 1), which is
							// read after layout. 156 is the top used by every list screen here.
							list.setPosition(centerX-(list.width>>1), 156);
							
							//previous soft key
							Widget background = new ImageView(imageBank.getImage(3));
							// Image 3 is the shared background and sprite 1 holds the soft-key
							// icons, used with index 0 for the left key and 1 for the right key.
							// Both are loaded in initResources.
							Widget softKeyLeft = new SpriteIcon(imageBank.getSprite(1), 0);
							softKeyLeft.setPosition(0, screenHeight-softKeyLeft.height);
							scene.addObject(background);
							scene.addObject(list);
							scene.addObject(softKeyLeft);
							// Event 3 carries the list itself as data so the handler can read its
							// cursor. Fire, left soft, up and down all go to the list, and no
							// right-soft target is set on this first-launch picker.
							list.action = new Event(3, list);
							scene.fireTarget = list;
							scene.softLeftTarget = list;
							scene.upTarget = list;
							scene.downTarget = list;
							break;
						
						//changed language, continue with title screen
						case 3:
							//apply language change
							list = (ItemPicker)event.data;
							// A cursor of 0 to 6 becomes the language value directly. Saving it
							// means later launches skip this picker and go straight to the title.
							language = (byte)list.cursor;
							saveLanguage();
							
							//revert back to title screen
							postMessage(new Event(4));
							break;
						
						//display title screen
						case 4:

							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							TextLabel info = new TextLabel(getText(0), screenWidth);
							// Centered horizontally and placed 5 pixels above the bottom edge.
							info.setPosition(centerX-(info.width>>1), screenHeight-info.height-5);
							info.blinking = true;
							Widget splash = new ImageView(imageBank.getImage(2));
							scene.addObject(splash);
							scene.addObject(info);
							// The splash image is the only target, for fire and left soft. Its
							// action is event 5, the main menu, and no up or down targets exist on
							// this screen.
							splash.action = new Event(5);
							scene.softLeftTarget = splash;
							scene.fireTarget = splash;
							break;
						
						//display main menu
						case 5:
						
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//menu
							list = new ItemPicker(6, 6);
							// On-screen order is More Games, Start, Help, About, Language, Exit,
							// each entry given by its text id.
							list.setItem(0, (byte)13);
							list.setItem(1, (byte)9);
							list.setItem(2, (byte)10);
							list.setItem(3, (byte)11);
							list.setItem(4, (byte)14);
							list.setItem(5, (byte)12);
							list.layout();
							list.setPosition(centerX-(list.width>>1), 156);
							// Restores the entry chosen last time, which event 6 records.
							// Returning from a sub-screen therefore keeps the cursor where it was;
							// on the first visit it is 0.
							list.cursor = lastSelection;
							
							//previous soft key
							background = new ImageView(imageBank.getImage(3));
							softKeyLeft = new SpriteIcon(imageBank.getSprite(1), 0);
							softKeyLeft.setPosition(0, screenHeight-softKeyLeft.height);
							scene.addObject(background);
							scene.addObject(list);
							scene.addObject(softKeyLeft);
							// Event 6 carries the list so its handler can ask which entry was
							// chosen.
							list.action = new Event(6, list);
							scene.fireTarget = list;
							scene.softLeftTarget = list;
							scene.upTarget = list;
							scene.downTarget = list;
							break;
							
						//select from main menu
						case 6:
							//dispatch the selected menu item
							list = (ItemPicker)event.data;
							// getSelected is compared against the text ids passed to setItem in
							// event 5. Exit stops the loop, Start goes to event 15, About to 11,
							// Help to 12, Language to 13 and More Games to 7. Any other value does
							// nothing.
							byte item = list.getSelected();
							// Saved before dispatch, so event 5 can restore the cursor when the
							// menu is rebuilt.
							lastSelection = (byte)list.cursor;
							if(item == 12)
							{
								// The drain and this frame's paint still finish. The while loop
								// then ends and run calls destroyApp.
								stopped = true;
							}
							else if(item == 9)
							{
								postMessage(new Event(15));
							}
							else if(item == 11)
							{
								postMessage(new Event(11));
							}
							else if(item == 10)
							{
								postMessage(new Event(12));
							}
							else if(item == 14)
							{
								postMessage(new Event(13));
							}
							else if(item == 13)
							{
								postMessage(new Event(7));
							}
							break;
						
						//more games
						case 7:
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();

							// The URLs are read from the application properties MoreGamesURL1 to
							// MoreGamesURL3 on the first visit only, then kept for later visits. A
							// slot stays null if the property is missing, if its value is "empty"
							// in any letter case, or if the lookup throws. A null slot hides the
							// buy option for that page.
							if(moreGamesUrls == null)
							{
								moreGamesUrls = new String[3];
								for(int i=0;i<3;i++)
								{
									try
									{
										moreGamesUrls[i] = midlet.getAppProperty("MoreGamesURL"+(i+1));
										if(moreGamesUrls[i]!=null && moreGamesUrls[i].toLowerCase().equals("empty")) moreGamesUrls[i] = null;
									}
									catch(Exception ex)
									{

									}
								}
							}

							Widget softKeyRight = new SpriteIcon(imageBank.getSprite(1), 1);
							softKeyRight.setPosition(screenWidth-softKeyRight.width, screenHeight-softKeyRight.height);

							// Picks image 7, 8 or 9 for index 0, 1 or 2, and centers it using half
							// its width and height.
							background = new ImageView(imageBank.getImage(7+moreGamesIndex));
							background.setPosition(centerX-(background.width>>1), centerY-(background.height>>1));

							// A full-screen ColorRect, added to the scene before the game image.
							Widget bck = new ColorRect(0, screenWidth, screenHeight, 0);

							SpriteIcon arrowLeft = new SpriteIcon(imageBank.getSprite(5), 0);
							arrowLeft.setPosition(2, centerY-(arrowLeft.height>>1));
							SpriteIcon arrowRight = new SpriteIcon(imageBank.getSprite(5), 1);
							arrowRight.setPosition(screenWidth-2-arrowRight.width, centerY-(arrowRight.height>>1));
							arrowLeft.blinking = true;
							arrowRight.blinking = true;

							scene.addObject(bck);
							scene.addObject(background);
							scene.addObject(arrowLeft);
							scene.addObject(arrowRight);
							scene.addObject(softKeyRight);

							// The buy label and the left soft target are set only when this page
							// has a URL. Otherwise no left soft target is assigned here.
							if(moreGamesUrls[moreGamesIndex] != null)
							{
								Widget buy = new TextLabel(getText(22), screenWidth);
								buy.setPosition(2, screenHeight-buy.height-2);
								scene.addObject(buy);
								buy.action = new Event(10);
								scene.softLeftTarget = buy;
							}
						
							// The arrows step through pages via events 8 and 9, both of which
							// rebuild this same screen. Right soft returns to the main menu with
							// event 5.
							arrowLeft.action = new Event(8);
							scene.leftTarget = arrowLeft;
							arrowRight.action = new Event(9);
							scene.rightTarget = arrowRight;
							softKeyRight.action = new Event(5);
							scene.softRightTarget = softKeyRight;
							break;

						//open the selected game's page and quit
						case 10:
							// Does nothing for a page without a URL. platformRequest asks the
							// device to open the URL. If it returns normally the loop is stopped
							// so the application exits; if it throws, the app stays on this page.
							if(moreGamesUrls[moreGamesIndex] != null)
							{
								try
								{
									midlet.platformRequest(moreGamesUrls[moreGamesIndex]);
									stopped = true;
								}
								catch(Exception ex)
								{

								}
							}
							break;

						//previous game
						case 8:
							// Steps back with wraparound, so 0 goes to 2. The rebuilt page is
							// posted as event 7 and handled in this same drain.
							moreGamesIndex--;
							if(moreGamesIndex < 0) moreGamesIndex = 2;
							postMessage(new Event(7));
							break;
						//next game
						case 9:
							// Steps forward with wraparound, so 2 goes to 0.
							moreGamesIndex++;
							if(moreGamesIndex == 3) moreGamesIndex = 0;
							postMessage(new Event(7));
							break;
						
						//help
						case 12:
						
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							Widget text = new ScrollList(4, 146, 232, 136, getText(5), Graphics.HCENTER);
							background = new ImageView(imageBank.getImage(3));
							softKeyRight = new SpriteIcon(imageBank.getSprite(1), 1);
							softKeyRight.setPosition(screenWidth-softKeyRight.width, screenHeight-softKeyRight.height);
							scene.addObject(background);
							scene.addObject(text);
							scene.addObject(softKeyRight);
							softKeyRight.action = new Event(5);
							scene.softRightTarget = softKeyRight;
							// Help shows text id 5 in a ScrollList, with up and down routed to it.
							// Right soft returns to the main menu.
							scene.upTarget = text;
							scene.downTarget = text;
							break;

						//info
						case 11:
						
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							text = new ScrollList(4, 146, 232, 136, getText(4), Graphics.HCENTER);
							background = new ImageView(imageBank.getImage(3));
							softKeyRight = new SpriteIcon(imageBank.getSprite(1), 1);
							softKeyRight.setPosition(screenWidth-softKeyRight.width, screenHeight-softKeyRight.height);
							scene.addObject(background);
							scene.addObject(text);
							scene.addObject(softKeyRight);
							softKeyRight.action = new Event(5);
							scene.softRightTarget = softKeyRight;
							// Same structure as help, but showing the about text, id 4.
							scene.upTarget = text;
							scene.downTarget = text;
							break;

						//choose language from main menu
						case 13:
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//list
							list = new ItemPicker(7, 7);
							list.setItem(0, (byte)15);
							list.setItem(1, (byte)16);
							list.setItem(2, (byte)17);
							list.setItem(3, (byte)18);
							list.setItem(4, (byte)19);
							list.setItem(5, (byte)20);
							list.setItem(6, (byte)21);
							list.layout();
							list.setPosition(centerX-(list.width>>1), 156);
							// Starts on the current language, so confirming without moving keeps
							// it.
							list.cursor = language;
							
							//previous soft key
							background = new ImageView(imageBank.getImage(3));
							softKeyLeft = new SpriteIcon(imageBank.getSprite(1), 0);
							softKeyLeft.setPosition(0, screenHeight-softKeyLeft.height);
							softKeyRight = new SpriteIcon(imageBank.getSprite(1), 1);
							softKeyRight.setPosition(screenWidth-softKeyRight.width, screenHeight-softKeyRight.height);
							scene.addObject(background);
							scene.addObject(list);
							scene.addObject(softKeyLeft);
							scene.addObject(softKeyRight);
							// Event 14 is used instead of 3, so the choice leads back to the main
							// menu rather than the title. Right soft leaves for the menu through
							// event 5 without saving.
							list.action = new Event(14, list);
							scene.fireTarget = list;
							scene.softLeftTarget = list;
							scene.upTarget = list;
							scene.downTarget = list;
							softKeyRight.action = new Event(5);
							scene.softRightTarget = softKeyRight;
							break;

						//changed language, continue with main menu
						case 14:
							//apply language change
							list = (ItemPicker)event.data;
							// Same application and saving as event 3; only the next screen
							// differs.
							language = (byte)list.cursor;
							saveLanguage();
							
							//revert back to main menu
							postMessage(new Event(5));
							break;
							
						//start screen
						case 15:
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//info
							text = new ScrollList(4, 146, 232, 136, getText(6), Graphics.HCENTER);
							
							//widgets
							background = new ImageView(imageBank.getImage(3));
							softKeyLeft = new SpriteIcon(imageBank.getSprite(1), 0);
							softKeyLeft.setPosition(0, screenHeight-softKeyLeft.height);
							softKeyRight = new SpriteIcon(imageBank.getSprite(1), 1);
							softKeyRight.setPosition(screenWidth-softKeyRight.width, screenHeight-softKeyRight.height);
							scene.addObject(background);
							scene.addObject(text);
							scene.addObject(softKeyLeft);
							scene.addObject(softKeyRight);
							// Up and down scroll the instructions, and right soft returns to the
							// menu.
							scene.upTarget = text;
							scene.downTarget = text;
							softKeyRight.action = new Event(5);
							scene.softRightTarget = softKeyRight;
							// Left soft starts the recording sequence: 16, then 17, then 18, then
							// 19. Each stage posts the next one through its action.
							softKeyLeft.action = new Event(16);
							scene.softLeftTarget = softKeyLeft;
							// Fire and left soft both reach the same soft-key widget, whose action
							// is event 16.
							scene.fireTarget = softKeyLeft;
							break;

						//recording on a black background, continues with event 17
						case 16:

							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();

							// A black full-screen rect. This stage consists only of it and the
							// MirroredSprite, whose action is event 17.
							bck = new ColorRect(0, screenWidth, screenHeight, 0);

							scene.addObject(bck);

							MirroredSprite recorder = new MirroredSprite();
							recorder.action = new Event(17);
							scene.addObject(recorder);
							// Only fire and left soft targets are set at this stage, both pointing
							// at the sprite.
							scene.fireTarget = recorder;
							scene.softLeftTarget = recorder;
							break;
							
						//analysing, continues with event 18
						case 17:
							
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							LoadingBar bar = new LoadingBar();
							// The LoadingBar holds event 18 as its action and, like the sprite
							// before it, receives fire and left soft.
							bar.action = new Event(18);
							scene.addObject(bar);
							scene.fireTarget = bar;
							scene.softLeftTarget = bar;
							break;

							
						//score meter on the result background, continues with the result
						case 18:
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							Widget bg = new ImageView(imageBank.getImage(12));
							StatMeter meter = new StatMeter();
							meter.action = new Event(19);
							scene.addObject(bg);
							scene.addObject(meter);
							scene.fireTarget = meter;
							scene.softLeftTarget = meter;
							break;
							
						//result
						case 19:
						
							//flush scene, image bank, input state
							scene.clear();
							imageBank.clear();
							resetInput();
							
							//widgets
							bck = new ImageView(imageBank.getImage(13));

							scene.addObject(bck);

							//five texts per score band, one picked at random
							int textId = 23+(((Math.min(399, score)/80)*5)+Math.abs(random.nextInt()%5));

							// The textId computed above works as follows. Math.min caps score at
							// 399, so dividing by 80 gives band 0 to 4 for scores from 0 upward.
							// Multiplying by 5 and adding a random 0 to 4 gives ids 23 to 47.
							// Java's % keeps the sign of nextInt, so abs turns -4..4 into 0..4.
							// For example, score 250 gives 250/80 = 3, an offset of 15 plus 0..4,
							// and ids 38 to 42. Score 600 is capped to 399, giving band 4 and ids
							// 43 to 47.
							text = new ScrollList(12, 160, 214, 64, getText(textId), Graphics.HCENTER);
							scene.addObject(text);
							scene.upTarget = text;
							scene.downTarget = text;
							// The same blinking prompt as on the title screen.
							info = new TextLabel(getText(0), screenWidth);
							info.setPosition(centerX-(info.width>>1), screenHeight-info.height-5);
							info.blinking = true;
							scene.addObject(info);
							
							// The result image is reused as the confirm target. Its action, event
							// 5, leads to the main menu on fire or left soft.
							background = bck;
							
							background.action = new Event(5);
							scene.softLeftTarget = background;
							scene.fireTarget = background;
							break;
						
						//fire
						case 23:
							// Codes 23 to 31 set the same flags as keyPressed and keyReleased, so
							// input posted as an event behaves like a key press. A flag set here
							// is acted on at the start of the next frame, unless a later screen
							// event in this drain calls resetInput first.
							firePressed = true;
							break;
							
						//up
						case 24:
							upPressed = true;
							upHeld = true;
							// -3 delays the first auto-repeat, exactly as in keyPressed.
							upRepeat = -3;
							break;
							
						//down
						case 25:
							downPressed = true;
							downHeld = true;
							downRepeat = -3;
							break;
							
						//left
						case 26:
							leftPressed = true;
							break;
							
						//right
						case 27:
							rightPressed = true;
							break;
							
						//left soft
						case 28:
							softLeftPressed = true;
							break;
							
						//right soft
						case 29:
							softRightPressed = true;
							break;
						
						//up release
						case 30:
							// Releases only stop auto-repeat. Left, right, fire and the soft keys
							// have no held state.
							upHeld = false;
							break;
							
						//down release
						case 31:
							downHeld = false;
							break;
					}
					// Removed after handling, so index 0 stays the event being processed while
					// handlers append new ones.
					messages.removeElementAt(0);
				}
			}
			
			//repeat up/down key
			if(upHeld)
			{
				// Runs after the drain, so a press from this frame is already counted. Starting
				// from -3, successive frames give -2, -1, 0, 1, 2, 3; at 3 a press is generated
				// and the counter drops to 0, then repeats 1, 2, 3. At the 50 ms target that is
				// about 300 ms to the first repeat and 150 ms between repeats.
				upRepeat++;
				if(upRepeat >= 3)
				{
					upPressed = true;
					upRepeat = 0;
				}
			}
			if(downHeld)
			{
				downRepeat++;
				if(downRepeat >= 3)
				{
					downPressed = true;
					downRepeat = 0;
				}
			}
			
			//scene functions
			scene.update();
			// Paints into the GameCanvas back buffer. The buffer reaches the display only when the
			// scene's dirty flag is set, so unchanged frames skip flushGraphics.
			scene.paint(graphics);
			if(scene.dirty) flushGraphics();
						
			//delay until frame time is reached
			frameEnd = System.currentTimeMillis();
			frameElapsed = frameEnd-frameStart;
			// Sleeps only the rest of the 50 ms. A 20 ms frame sleeps 30 ms, and a frame of 50 ms
			// or more starts the next one at once.
			if(frameElapsed < frameDelay)
			try{ Thread.sleep(frameDelay-frameElapsed); }catch(Exception ex){} 
		}		
		
		// Reached once stopped is set, whether by the Exit entry, a successful platformRequest or
		// stop(). destroyApp is therefore called from the game thread.
		midlet.destroyApp(false);
	}

	//stop
	public final void stop()
	{
		// Only sets the flag. The loop finishes its current frame and exits when it next tests the
		// flag.
		stopped = true;
	}

	//initialize resources
	private static void initResources()
	{
		imageBank = new ImageBank();
		// init(15) comes before every load. The first argument of each load is the id later passed
		// to getImage or getSprite in run, for example 2 for the splash and 3 for the shared
		// background. The two trailing numbers are passed through to ImageBank.
		imageBank.init(15);
		imageBank.load(2, "/splash.png", 0, 0);
		imageBank.load(3, "/background.png", 0, 0);
		imageBank.load(0, "/font.png", 8, 13);

		imageBank.load(7, "/game1.png", 0, 0);
		imageBank.load(8, "/game2.png", 0, 0);
		imageBank.load(9, "/game3.png", 0, 0);
		
		imageBank.load(12, "/result.png", 0, 0);
		imageBank.load(13, "/funny.png", 0, 0);
		imageBank.load(10, "/record.png", 120, 274);
		imageBank.load(11, "/analyse.png", 16, 16);
		imageBank.load(6, "/menubar.png", 18, 15);
		imageBank.load(1, "/softkeys.png", 18, 18);
		imageBank.load(4, "/arrows_ud.png", 22, 6);
		imageBank.load(5, "/arrows_lr.png", 6, 22);
		imageBank.setDefault(1);
		imageBank.select(0, 0);
		
		// A fixed layout size. getWidth and getHeight are not consulted, so every position in run
		// assumes 240x320.
		screenWidth = 240;
		screenHeight = 320;
		centerX = screenWidth/2;
		centerY = screenHeight/2;

		scene = new Scene();
		// The scene clip covers the same fixed area.
		scene.setClip(0, 0, screenWidth, screenHeight);

		// Source of the random pick among the five texts of a result band in event 19.
		random = new Random();
	}
	
	/**
	 * Clears every press and held flag but leaves upRepeat and downRepeat, which the next press
	 * sets to -3 anyway. Called on every screen change and from hideNotify.
	 */
	private void resetInput()
	{
		leftPressed = false;
		rightPressed = false;
		upPressed = false;
		downPressed = false;
		firePressed = false;
		softLeftPressed = false;
		softRightPressed = false;
		upHeld = false;
		downHeld = false;
	}
	
	//===========================================================================
	// Input
	//===========================================================================	
	
	//key press
	public final void keyPressed(int code)
	{
		try
		{
			// Game actions are tried first so joystick and remapped keys work. getGameAction
			// throws IllegalArgumentException for a code it does not know; that is swallowed, so
			// the digit and soft-key checks below still run. A code whose action is none of these
			// five also falls through to them.
			switch(getGameAction(code))
			{
				case UP:
					upPressed = true;
					upHeld = true;
					upRepeat = -3;
					return;
				
				case LEFT:
					leftPressed = true;
					return;
				
				case RIGHT:
					rightPressed = true;
					return;
				
				case DOWN:
					downPressed = true;
					downHeld = true;
					downRepeat = -3;
					return;

				case FIRE:
					firePressed = true;
					return;
			}
		}
		catch(Exception ex)
		{
			
		}

		// Falls back to keypad digits 2, 4, 6, 8 and 5, matching the controls described in the
		// help text.
		switch(code)
		{
			case KEY_NUM2:
				upPressed = true;
				upHeld = true;
				upRepeat = -3;
				return;
			
			case KEY_NUM4:
				leftPressed = true;
				return;
			
			case KEY_NUM6:
				rightPressed = true;
				return;
			
			case KEY_NUM8:
				downPressed = true;
				downHeld = true;
				downRepeat = -3;
				return;

			case KEY_NUM5:
				firePressed = true;
				return;
		}
		
		//soft keys are device specific
		if(code == -6)
		{
			// -6 and -7 are checked as the left and right soft keys. Devices using other codes are
			// handled by the key name test below.
			softLeftPressed = true;
			return;
		}

		if(code == -7)
		{
			softRightPressed = true;
			return;
		}
		
		try
		{
			// Lower-cased key names containing "soft" together with "1" or "left" count as the
			// left soft key; "soft" with "2" or "right" counts as the right one. A name such as
			// "SOFT1" becomes "soft1" and matches the first test. The left test runs first, so a
			// name containing both digits counts as left. Exceptions from getKeyName are ignored.
			String str = getKeyName(code).toLowerCase();
			if((str.indexOf("soft") >= 0 && str.indexOf("1") >= 0) ||
			(str.indexOf("left") >= 0 && str.indexOf("soft") >= 0))
			{
				softLeftPressed = true;
				return;
			}
			if((str.indexOf("soft") >= 0 && str.indexOf("2") >= 0) ||
				(str.indexOf("right") >= 0 && str.indexOf("soft") >= 0))
			{
				softRightPressed = true;
				return;
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	//key release
	public final void keyReleased(int code)
	{
		try
		{
			// Only up and down have release handling, because only they auto-repeat. Clearing the
			// held flag stops the counter from generating further presses.
			switch(getGameAction(code))
			{
				case UP:
					upHeld = false;
					return;

				case DOWN:
					downHeld = false;
					return;

			}
		}
		catch(Exception ex)
		{

		}
		
		// Releases of keypad 2 and 8, mirroring the digit fallback in keyPressed.
		switch(code)
		{
			case KEY_NUM2:
				upHeld = false;
				return;

			case KEY_NUM8:
				downHeld = false;
				return;
		}
	}

	/**
	 * Returns true and sets language when the "orgasmd" store exists and its record 1 holds at
	 * least one byte. If the store is missing, readRecord returns null, readByte then throws, and
	 * the method returns false. The close in finally then fails on null, and that failure is
	 * ignored.
	 */
	private boolean loadLanguage()
	{
		DataInputStream is;

		//open record
		is = readRecord("orgasmd");
		try
		{
			//read
			language = is.readByte();
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (Exception e)
			{

			}
		}

		return true;
	}

	/**
	 * Stores language as a single byte by rewriting the whole "orgasmd" store, so loadLanguage
	 * finds it in record 1. Any exception is swallowed.
	 */
	private void saveLanguage()
	{
		//serialize language
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bas);
		try
		{
			//write language
			os.writeByte(language);
			// close flushes the DataOutputStream into the byte array before toByteArray is read.
			os.close();
			os = null;

			//new record
			writeRecord("orgasmd", bas.toByteArray());
		}
		catch (Exception e)
		{

		}
		finally
		{
			try
			{
				os.close();
			}
			catch (Exception e)
			{

			}
		}
	}
	
	//write data to a specified record store
	private void writeRecord(String name, byte[] data) {
		//delete existing record
		deleteRecord(name);
		
		//write new record
		RecordStore store = null;
		try {
			// Deleting first and then opening with create set to true gives a fresh store, so
			// addRecord gets record id 1, the id readRecord reads. Without the delete, a second
			// save would add record 2 and loadLanguage would keep reading the first value.
			store = RecordStore.openRecordStore(name, true);
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch(Exception ex) {
			// Closes the store if it had been opened. If opening itself failed, store is still
			// null, and closeRecord swallows the resulting exception.
			closeRecord(store);
		}	
	}

	//deletes a record store
	private static void deleteRecord(String name) {
		try {
			// A missing store makes this throw. That is ignored because there is nothing to delete
			// on a first save.
			RecordStore.deleteRecordStore(name);
		} catch(Exception e) {
		}
	}
	
	//closes a record store left open by a failure
	private static void closeRecord(RecordStore store) {
		try {
			// store may be null here; the resulting exception is swallowed like any other close
			// failure.
			store.closeRecordStore();
		} catch(Exception e) {
		}
	}
	
	//reads data from a specified record store
	private static DataInputStream readRecord(String name) {
		RecordStore store = null;
		try {
			// Opens without creating, so on a first launch this throws and the method returns
			// null. getRecord returns a copy of the bytes, which is why the store can be closed
			// before the stream is read.
			store = RecordStore.openRecordStore(name, false);
			byte[] b = store.getRecord(1);
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(b));
			store.closeRecordStore();
			return is;
		} catch(Exception ex) {
			closeRecord(store);
			// Callers must handle null. loadLanguage does so by treating the exception from
			// reading it as "no saved language".
			return null;
		}
	}

}
