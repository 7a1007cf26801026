/*
 * Runs a Latin noun-ending quiz on one panel with two modes: a start screen where the user ticks
 * case and declension checkboxes, and a quiz screen where the user marks which singular or plural
 * case slots a shown word form belongs to. On the start screen, mouseClicked and toggleAllBoxes
 * keep the selection flags and checkedBoxes in step, and the OK button calls startTest. startTest
 * filters allWords by declension code into selectedWords, fills the ending lists for the selected
 * cases and calls pickNewWord, which uses inflect to build shownForm and record chosenEnding. Slot
 * clicks collect answer keys in userAnswers, and the check button runs advance, evaluateAnswer,
 * addExpectedAnswers and markAnswers in that order, setting the right/wrong flags that paint
 * draws. All state lives in fields shared by the listener methods, and every handler ends with
 * repaint so paint redraws from those fields.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Acts as its own listener for button actions and mouse clicks, and passes itself as the
 * ImageObserver to every drawImage call, so images still loading are redrawn when they arrive.
 */
public final class DeclinationPanel extends JPanel
                                    implements ActionListener, MouseListener, ImageObserver  {

        /**
         * okButton, infoButton and toggleAllButton are built in initialize for the start screen;
         * checkButton, stopButton, helpButton and wordButton exist only after startTest, so
         * advance must not run before startTest has created checkButton.
         */
        Button okButton, infoButton, checkButton, stopButton, helpButton, toggleAllButton, wordButton;
    /**
     * Top-left corners of the 15x15 start-screen checkboxes; the same Point objects are stored in
     * checkedBoxes, and ArrayList.contains/remove match them through Point.equals, which compares
     * coordinates.
     */
    Point nominativeBox, genitiveBox, dativeBox, accusativeBox, ablativeBox,
          firstDeclensionBox, secondDeclensionBox, secondNeuterBox, thirdDeclensionBox, thirdDeclensionPluralBox, fourthDeclensionBox, fifthDeclensionBox;
    /**
     * Top-left corners of the ten quiz answer slots; isInSpot hit-tests around each one, paint
     * draws a white tick at the point itself, a green mark 20 px to its left and a red mark 20 px
     * to its right.
     */
    Point nomSingularSlot, nomPluralSlot, genSingularSlot, genPluralSlot, datSingularSlot, datPluralSlot, 
          accSingularSlot, accPluralSlot, ablSingularSlot, ablPluralSlot;
    /**
     * With a slot at (374, 76), offsets 24 and 46 and height 19 give a hit area of x 350..420 and
     * y 76..95, which is the answer column between the grid lines paint draws at x 350 and x 420.
     */
    int boxHeight, boxWidth, hitHeight, hitLeftOffset, hitRightOffset; 
    /**
     * Attempt and success counters are only ever incremented, in advance and evaluateAnswer, so
     * they total the whole session until STOP exits.
     */
    int firstAttempts = 0;
    int secondAttempts = 0;
    int firstCorrect = 0;
    int secondCorrect = 0;
    /**
     * Whole-number percentages recomputed in advance after every check and shown both on the quiz
     * screen and in the final score dialog.
     */
    int firstPercent, secondPercent;
    /**
     * Box points the user has ticked on the start screen; paint draws a green tick at each one,
     * and it must match the selection flags because toggleAllBoxes decides its direction from the
     * flags alone.
     */
    ArrayList checkedBoxes = new ArrayList();
    /**
     * Slot points clicked on the current attempt; mouseClicked keeps this list in step with
     * userAnswers, and advance clears both after each check.
     */
    ArrayList selectedSlots = new ArrayList();
    /**
     * Keys ("nomEv", "genMv" and so on) that are right for the shown form, rebuilt from
     * chosenEnding on each evaluation.
     */
    HashSet correctAnswers = new HashSet();    
    /**
     * Keys of the slots the user has clicked; a HashSet, so one key can be in it at most once
     * however often the slot is toggled.
     */
    HashSet userAnswers = new HashSet();
    /**
     * Mode flags: startTest sets onStartScreen false and inQuiz true together, and paint and
     * mouseClicked branch on them; initialize only builds the start screen while onStartScreen is
     * still true.
     */
    boolean onStartScreen = true;
    boolean inQuiz = false;
    /**
     * Toggled by the HELP and WORD buttons; showHelp is also reset whenever the check button is
     * pressed.
     */
    boolean showHelp = false;
    boolean showWord = true;
    /**
     * Case and declension selections chosen on the start screen; startTest, paint, mouseClicked
     * and addExpectedAnswers all read them, so changing one changes the word pool, the visible
     * rows, the clickable slots and the expected answers together.
     */
    boolean nominativeSelected = false;
    boolean genitiveSelected = false;
    boolean dativeSelected = false;
    boolean accusativeSelected = false;
    boolean ablativeSelected = false;
    boolean firstDeclSelected = false;
    boolean secondDeclMascSelected = false;
    boolean secondDeclNeutSelected = false;
    boolean thirdDeclMascSelected = false;
    boolean thirdDeclFemSelected = false;
    boolean thirdDeclNeutSelected = false;
    boolean thirdDeclMixedSelected = false;
    boolean thirdDeclEsSelected = false;
    boolean fourthDeclSelected = false;
    boolean fifthDeclSelected = false;
    /**
     * True while the user is on a first try at the current word; evaluateAnswer sets it false
     * after a wrong first answer and back to true after a correct one, and advance sets it true
     * when moving past a shown answer.
     */
    boolean firstAttempt = true;
    /**
     * Result of the latest evaluateAnswer; advance reads it to choose which dialog to show.
     */
    boolean answeredCorrectly = false;
    /**
     * Green-mark flags, one per slot, set by markAnswers and cleared at the start of every advance
     * so marks reflect only the latest check.
     */
    boolean nomSingularRight = false;
    boolean nomPluralRight = false;
    boolean genSingularRight = false;
    boolean genPluralRight = false;
    boolean datSingularRight = false;
    boolean datPluralRight = false;
    boolean accSingularRight = false;
    boolean accPluralRight = false;
    boolean ablSingularRight = false;
    boolean ablPluralRight = false;
    /**
     * Red-mark flags for slots the user clicked that are not correct; only markAnswers sets them,
     * and only on a wrong first attempt.
     */
    boolean nomSingularWrong = false;
    boolean nomPluralWrong = false;
    boolean genSingularWrong = false;
    boolean genPluralWrong = false;
    boolean datSingularWrong = false;
    boolean datPluralWrong = false;
    boolean accSingularWrong = false;
    boolean accPluralWrong = false;
    boolean ablSingularWrong = false;
    boolean ablPluralWrong = false;
    /**
     * Set after a wrong second attempt; paint then shows the "Correct answer" heading and advance
     * shows the dialog that points to the answer.
     */
    boolean showAnswer = false;
    /**
     * Text shown after "License: " on the start screen, supplied by the constructor.
     */
    String license;
    /**
     * Inflected word drawn at the top of the quiz screen; if a word's code has no branch in
     * pickNewWord, the previous value stays.
     */
    String shownForm = "";
    /**
     * Line drawn in the hint box while showWord is true; built in pickNewWord from the word's
     * forms.
     */
    String wordHint = "";
    /**
     * Ending that inflect last drew; addExpectedAnswers compares against it, so it must come from
     * the same pickNewWord call as shownForm, otherwise answers are judged against a different
     * form.
     */
    String chosenEnding = "";
    /**
     * Word picked by pickNewWord; inflect also reads its nominative directly for the "?" ending.
     */
    WordForm currentWord;
    /**
     * Images come from Toolkit.getImage with bare file names, which resolve against the working
     * directory and load lazily, so the first paint may draw them only after imageUpdate triggers
     * a repaint.
     */
    Image helpImage, greenCheckImage, redCheckImage, whiteCheckImage, diamondImage, grayDiamondImage;
    /**
     * Word pool filled once in initialize; startTest copies matching entries into selectedWords,
     * which is all pickNewWord draws from.
     */
    ArrayList allWords = new ArrayList();
    ArrayList selectedWords = new ArrayList();
    /**
     * One ending list per declension group; startTest adds two entries for each selected case,
     * singular first, so an ending listed twice is drawn twice as often (with nominative and
     * genitive selected the first list is a, ae, ae, arum, giving "ae" a 2-in-4 chance).
     */
    ArrayList firstDeclEndings = new ArrayList();
    ArrayList secondDeclEndings = new ArrayList();
    ArrayList secondDeclNeutEndings = new ArrayList();
    ArrayList thirdDeclEndings = new ArrayList();
    ArrayList thirdDeclFemEndings = new ArrayList();
    ArrayList thirdDeclNeutEndings = new ArrayList();
    ArrayList thirdDeclMixedEndings = new ArrayList();
    ArrayList thirdDeclEsEndings = new ArrayList();
    ArrayList fourthDeclEndings = new ArrayList();
    ArrayList fifthDeclEndings = new ArrayList();         

    
    /**
     * Builds the word pool, start-screen buttons, images and all geometry; the onStartScreen guard
     * holds at construction time because the flag starts true.
     */
    private void initialize()        
    {
        if (onStartScreen)            
        {           
            // declension codes: first digit is the declension, second the word group
            allWords.add(new WordForm(21, "servus"));
            // Codes 31 to 35 inflect the second form; for code 35 inflect strips one letter, so
            // "tempora" becomes "tempor" and ending "is" gives "temporis", while "?" returns the
            // nominative "tempus".
            allWords.add(new WordForm(35, "tempus", "tempora"));
            // Code 41 inflects the nominative with two letters stripped: "manus" becomes "man", so
            // "uum" gives "manuum" and "us" gives "manus" again.
            allWords.add(new WordForm(41, "manus", "manus"));
            
            // The panel uses a null layout, so each button appears only where setBounds places it;
            // without bounds a button would have zero size.
            okButton = new Button("OK");
            infoButton = new Button("INFO");
            okButton.addActionListener(this);
            infoButton.addActionListener(this);
            okButton.setBackground(new Color(222,222,222));
            infoButton.setBackground(new Color(222,222,222));
            okButton.setBounds(300, 480, 50, 30);
            infoButton.setBounds(455, 480, 50, 30);
            add(okButton); add(infoButton);
            
            // The button starts disabled, and AWT delivers no action events from a disabled button
            // until setEnabled(true) is called.
            toggleAllButton = new Button("Check/uncheck all boxes");
            toggleAllButton.setEnabled(false);
            toggleAllButton.addActionListener(this);
            toggleAllButton.setBounds(200, 145, 150, 20);
            toggleAllButton.setBackground(new Color(222,222,222));
            add(toggleAllButton);
            
            // The single mouse listener serves both screens; mouseClicked decides by the mode
            // flags which hit areas apply.
            addMouseListener(this);
            
            // Help table image shown at (150, 395) on the quiz screen when showHelp is true.
            helpImage = Toolkit.getDefaultToolkit().getImage("help_tabel.jpg");
            greenCheckImage = Toolkit.getDefaultToolkit().getImage("green_check.jpg");
            redCheckImage = Toolkit.getDefaultToolkit().getImage("red_check.jpg");
            whiteCheckImage = Toolkit.getDefaultToolkit().getImage("white_check.jpg");
            diamondImage = Toolkit.getDefaultToolkit().getImage("diamond.jpg");
            grayDiamondImage = Toolkit.getDefaultToolkit().getImage("gray_diamond.jpg");
            // Case boxes sit in a column at x 330, 60 px apart, and declension boxes at x 460, 40
            // px apart; each label in paint is drawn with its baseline 15 px below its box's top,
            // for example "Nominative" at y 200 beside the box at y 185.
            nominativeBox = new Point(330, 185);
            genitiveBox = new Point(330, 245);
            dativeBox = new Point(330, 305);
            accusativeBox = new Point(330, 365);
            ablativeBox = new Point(330, 425);
            firstDeclensionBox = new Point(460, 185);
            secondDeclensionBox = new Point(460, 225);
            secondNeuterBox = new Point(460, 265);
            thirdDeclensionBox = new Point(460, 305);
            thirdDeclensionPluralBox = new Point(460, 345);
            fourthDeclensionBox = new Point(460, 385);
            fifthDeclensionBox = new Point(460, 425);

            // Box size used by both isInCheckbox and paint, so changing it moves the click area
            // and the drawn outline together.
            boxHeight = 15;
            boxWidth = 15; 

            // Slots are 20 px apart, alternating singular and plural from y 76, so each case takes
            // one 40 px row of the grid that paint draws from y 75.
            nomSingularSlot = new Point(374, 76);
            nomPluralSlot = new Point(374, 96);
            genSingularSlot = new Point(374, 116);
            genPluralSlot = new Point(374, 136);
            datSingularSlot = new Point(374, 156);
            datPluralSlot = new Point(374, 176);
            accSingularSlot = new Point(374, 196);
            accPluralSlot = new Point(374, 216);
            ablSingularSlot = new Point(374, 236);
            ablPluralSlot = new Point(374, 256);
            // With these values vertically adjacent hit areas do not overlap (76..95, then
            // 96..115), so one click lands in at most one slot.
            hitHeight = 19;
            hitLeftOffset = 24;
            hitRightOffset = 46;
            
        }
    }
    
    /**
     * Sets the null layout before initialize so the setBounds calls there take effect, and stores
     * license before any paint can read it.
     */
    public DeclinationPanel(String license) 
    {
        setLayout(null); 
        this.license = license;
        initialize();
    }
    
   /**
    * Starts the quiz only if at least one case and at least one declension are selected; otherwise
    * it shows an error dialog and stays on the start screen.
    */
   private void startTest()
   {
     if ((nominativeSelected || genitiveSelected || dativeSelected || accusativeSelected || ablativeSelected) && 
         (firstDeclSelected || secondDeclMascSelected || secondDeclNeutSelected || thirdDeclMascSelected || thirdDeclFemSelected || thirdDeclNeutSelected || thirdDeclMixedSelected || thirdDeclEsSelected || fourthDeclSelected || fifthDeclSelected))
    {
       // Switching both flags here is what makes paint and mouseClicked stop treating clicks as
       // checkbox clicks.
       onStartScreen = false;
       inQuiz = true;
       okButton.setVisible(false);
       infoButton.setVisible(false);
       toggleAllButton.setVisible(false);
       // The quiz buttons are created here, not in initialize, so the start screen never shows
       // them.
       checkButton = new Button("OK");
       stopButton = new Button("STOP");
       helpButton = new Button("HELP");
       wordButton = new Button("WORD");
       checkButton.addActionListener(this);
       stopButton.addActionListener(this);
       helpButton.addActionListener(this);
       wordButton.addActionListener(this);
       checkButton.setBackground(new Color(222,222,222));
       stopButton.setBackground(new Color(222,222,222));
       helpButton.setBackground(new Color(222,222,222));
       wordButton.setBackground(new Color(222,222,222));
       checkButton.setBounds(351, 290, 70, 40);
       stopButton.setBounds(501, 290, 100, 40);
       helpButton.setBounds(520, 20, 80, 40);
       wordButton.setBounds(501, 345, 100, 40);
       add(checkButton); add(stopButton); add(helpButton); add(wordButton);
       
       // Each word is added at most once, since every test compares its code with a different
       // value; a word whose code is not listed, or whose declension is not selected, is left out.
       int size = allWords.size();
       for (int i = 0; i < size; i++)
       {
         if (((WordForm)allWords.get(i)).declension == 11 && firstDeclSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 21 && secondDeclMascSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 22 && secondDeclNeutSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 31 && thirdDeclMascSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 32 && thirdDeclFemSelected)
           selectedWords.add(allWords.get(i)); 
         if (((WordForm)allWords.get(i)).declension == 33 && thirdDeclNeutSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 34 && thirdDeclMixedSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 35 && thirdDeclEsSelected)
           selectedWords.add(allWords.get(i));
         if (((WordForm)allWords.get(i)).declension == 41 && fourthDeclSelected)
           selectedWords.add(allWords.get(i));
        if (((WordForm)allWords.get(i)).declension == 51 && fifthDeclSelected)
           selectedWords.add(allWords.get(i));
       }
       
       // Only the nominative and genitive selections add endings here; each pair is singular then
       // plural, and addExpectedAnswers maps the drawn ending back to the slot keys.
       if (nominativeSelected)
       {
         firstDeclEndings.add("a"); 
         firstDeclEndings.add("ae");
         secondDeclEndings.add("us");
         secondDeclEndings.add("i");
         secondDeclNeutEndings.add("um");
         secondDeclNeutEndings.add("a");
         // "?" is the marker inflect turns into the unchanged nominative, and addExpectedAnswers
         // treats it as the nominative singular.
         thirdDeclEndings.add("?");
         thirdDeclEndings.add("es");
         thirdDeclFemEndings.add("?");
         thirdDeclFemEndings.add("es");
         thirdDeclNeutEndings.add("is");
         thirdDeclNeutEndings.add("es");
         // Both nominative entries are "es", and for code 34 addExpectedAnswers makes "es" answer
         // both nominative slots at once.
         thirdDeclMixedEndings.add("es"); 
         thirdDeclMixedEndings.add("es");
         thirdDeclEsEndings.add("?");
         thirdDeclEsEndings.add("a");
         fourthDeclEndings.add("us"); 
         fourthDeclEndings.add("us");
         fifthDeclEndings.add("es"); 
         fifthDeclEndings.add("es");
       }
       // Genitive endings go after any nominative ones, so with both cases selected each list
       // holds four entries in the order nominative singular, nominative plural, genitive
       // singular, genitive plural.
       if (genitiveSelected)
       {
         firstDeclEndings.add("ae"); 
         firstDeclEndings.add("arum");
         secondDeclEndings.add("i");
         secondDeclEndings.add("orum");
         secondDeclNeutEndings.add("i");
         secondDeclNeutEndings.add("orum");  
         thirdDeclEndings.add("is");
         thirdDeclEndings.add("um");
         thirdDeclFemEndings.add("is");
         thirdDeclFemEndings.add("ium");
         thirdDeclNeutEndings.add("is");
         thirdDeclNeutEndings.add("ium");
         thirdDeclMixedEndings.add("is");
         thirdDeclMixedEndings.add("ium");
         thirdDeclEsEndings.add("is");
         thirdDeclEsEndings.add("um");
         fourthDeclEndings.add("us"); 
         fourthDeclEndings.add("uum");
         fifthDeclEndings.add("ei"); 
         fifthDeclEndings.add("erum");
       }
       
       // Runs after the ending lists are filled because inflect draws its ending from them.
       pickNewWord();
    }
    else 
      JOptionPane.showMessageDialog(this,
                                    "Check at least one case and one declension!", 
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
     // Repaints in both branches so the quiz screen appears, or the start screen is restored after
     // the error dialog.
     repaint();                                    
  }

   /**
    * Runs inside evaluateAnswer once answeredCorrectly is known but before firstAttempt changes,
    * so firstAttempt here still describes the attempt just checked; a correct answer sets no flags
    * at all.
    */
   private void markAnswers()
   {
     // On a wrong first attempt, only slots the user clicked get a mark: green if expected, red if
     // not; expected slots the user missed stay unmarked so the second try does not reveal them.
     if (!answeredCorrectly && firstAttempt)
     {
       if (correctAnswers.contains("nomEv") && userAnswers.contains("nomEv"))
         nomSingularRight = true;
       if (correctAnswers.contains("nomMv") && userAnswers.contains("nomMv"))
         nomPluralRight = true;
       if (correctAnswers.contains("genEv") && userAnswers.contains("genEv"))
         genSingularRight = true;
       if (correctAnswers.contains("genMv") && userAnswers.contains("genMv"))
         genPluralRight = true;
       if (correctAnswers.contains("datEv") && userAnswers.contains("datEv"))
         datSingularRight = true;
       if (correctAnswers.contains("datMv") && userAnswers.contains("datMv"))
         datPluralRight = true;
       if (correctAnswers.contains("accEv") && userAnswers.contains("accEv"))
         accSingularRight = true;
       if (correctAnswers.contains("accMv") && userAnswers.contains("accMv"))
         accPluralRight = true;
       if (correctAnswers.contains("ablEv") && userAnswers.contains("ablEv"))
         ablSingularRight = true;
       if (correctAnswers.contains("ablMv") && userAnswers.contains("ablMv"))
         ablPluralRight = true;
       if (!correctAnswers.contains("nomEv") && userAnswers.contains("nomEv"))
         nomSingularWrong = true;
       if (!correctAnswers.contains("nomMv") && userAnswers.contains("nomMv"))
         nomPluralWrong = true;
       if (!correctAnswers.contains("genEv") && userAnswers.contains("genEv"))
         genSingularWrong = true;
       if (!correctAnswers.contains("genMv") && userAnswers.contains("genMv"))
         genPluralWrong = true;
       if (!correctAnswers.contains("datEv") && userAnswers.contains("datEv"))
         datSingularWrong = true;
       if (!correctAnswers.contains("datMv") && userAnswers.contains("datMv"))
         datPluralWrong = true;
       if (!correctAnswers.contains("accEv") && userAnswers.contains("accEv"))
         accSingularWrong = true;
       if (!correctAnswers.contains("accMv") && userAnswers.contains("accMv"))
         accPluralWrong = true;
       if (!correctAnswers.contains("ablEv") && userAnswers.contains("ablEv"))
         ablSingularWrong = true;
       if (!correctAnswers.contains("ablMv") && userAnswers.contains("ablMv"))
         ablPluralWrong = true;
     }
     else if (!answeredCorrectly && !firstAttempt)
     {
       // On a wrong second attempt every expected slot is marked green, which is how the correct
       // answer is shown.
       if (correctAnswers.contains("nomEv"))
         nomSingularRight = true;
       if (correctAnswers.contains("nomMv"))
         nomPluralRight = true;
       if (correctAnswers.contains("genEv"))
         genSingularRight = true;
       if (correctAnswers.contains("genMv"))
         genPluralRight = true;
       if (correctAnswers.contains("datEv"))
         datSingularRight = true;
       if (correctAnswers.contains("datMv"))
         datPluralRight = true;
       if (correctAnswers.contains("accEv"))
         accSingularRight = true;
       if (correctAnswers.contains("accMv"))
         accPluralRight = true;
       if (correctAnswers.contains("ablEv"))
         ablSingularRight = true;
       if (correctAnswers.contains("ablMv"))
         ablPluralRight = true;
     }
   }
   
  /**
   * Does two things depending on the check button's label: "Next" moves on after a shown answer,
   * anything else checks the current selection.
   */
  private void advance()
  {
    // The label is "Next" only after evaluateAnswer has handled a wrong second attempt.
    if (checkButton.getLabel().equals("Next")) 
    { 
      // Clears every mark so the next word starts with an empty grid.
      nomSingularRight = false;    
      nomPluralRight = false;
      genSingularRight = false;
      genPluralRight = false;
      datSingularRight = false;
      datPluralRight = false;
      accSingularRight = false;
      accPluralRight = false;
      ablSingularRight = false;
      ablPluralRight = false;
      nomSingularWrong = false;
      nomPluralWrong = false;
      genSingularWrong = false;
      genPluralWrong = false;
      datSingularWrong = false;
      datPluralWrong = false;
      accSingularWrong = false;
      accPluralWrong = false;
      ablSingularWrong = false;
      ablPluralWrong = false;
      pickNewWord();
      selectedSlots.clear();
      userAnswers.clear();
      checkButton.setLabel("OK");
      firstAttempt = true;
      showAnswer = false;
    }
    else
    {
        // Marks from the previous check are cleared first so markAnswers, called from
        // evaluateAnswer, starts clean.
        nomSingularRight = false;    
        nomPluralRight = false;
        genSingularRight = false;
        genPluralRight = false;
        datSingularRight = false;
        datPluralRight = false;
        accSingularRight = false;
        accPluralRight = false;
        ablSingularRight = false;
        ablPluralRight = false;
        nomSingularWrong = false;
        nomPluralWrong = false;
        genSingularWrong = false;
        genPluralWrong = false;
        datSingularWrong = false;
        datPluralWrong = false;
        accSingularWrong = false;
        accPluralWrong = false;
        ablSingularWrong = false;
        ablPluralWrong = false;
        // The attempt is counted before evaluateAnswer runs, because evaluateAnswer changes
        // firstAttempt.
        if (firstAttempt) 
          firstAttempts++; 
        else
          secondAttempts++;       
        // Sets answeredCorrectly, the right/wrong flags, firstAttempt, and on a second failure the
        // "Next" label and showAnswer.
        evaluateAnswer();
        // Integer percent, rounded down: 2 correct of 3 attempts gives 2.0 / 3 * 100 = 66.67,
        // stored as 66; the zero checks keep the earlier value when no attempts exist.
        if (firstAttempts != 0) 
          firstPercent = (int)((double)firstCorrect / firstAttempts * 100);
        if (secondAttempts != 0) 
          secondPercent = (int)((double)secondCorrect / secondAttempts * 100);
        // After evaluateAnswer, firstAttempt is true only after a correct answer, so a new word is
        // drawn then; after a wrong first answer it is false and the same word stays for the
        // second try, and after a wrong second answer the word stays until "Next".
        if (firstAttempt)
          pickNewWord();
        // Clicks are cleared after every check, so a second attempt starts with no slots selected
        // while the red and green marks still show.
        selectedSlots.clear();
        userAnswers.clear();
        // The three dialogs match the three outcomes: correct, wrong with a try left (showAnswer
        // false), and wrong with the answer now shown (showAnswer true).
        if (answeredCorrectly) 
          JOptionPane.showMessageDialog(this,
                                        "Correct. \r\n", 
                                        "Info",
                                        JOptionPane.PLAIN_MESSAGE);
        else if (!answeredCorrectly && !showAnswer) 
               JOptionPane.showMessageDialog(this,
                                             "Incorrect. \r\n" + "Please, try again. \r\n", 
                                             "Info",
                                             JOptionPane.PLAIN_MESSAGE);
        else if (!answeredCorrectly && showAnswer) 
               JOptionPane.showMessageDialog(this,
                                             "Incorrect. \r\n" +
                                             "Click 'OK' to " +
                                             "see the correct answer. \r\n", 
                                             "Info",
                                             JOptionPane.PLAIN_MESSAGE);
    }
  }

   /**
    * The answer counts as correct only when userAnswers and correctAnswers hold exactly the same
    * keys, checked as two containment passes that each stop at the first mismatch.
    */
   private void evaluateAnswer()
  {
    // The expected set is rebuilt from chosenEnding on every check, so a second attempt is judged
    // against the same word and ending as the first.
    correctAnswers.clear();
    addExpectedAnswers();   
    // Every clicked key must be expected; when userAnswers is empty this loop does not run and
    // answeredCorrectly keeps its earlier value going into the next test.
    Iterator userIterator = userAnswers.iterator();
    while(userIterator.hasNext())
    {
        String userAnswer = (String)userIterator.next();
        if (correctAnswers.contains(userAnswer))
          answeredCorrectly = true;
        else
        { 
          answeredCorrectly = false; 
          break; 
        }  
    }
    // Every expected key must also have been clicked; for example with servus showing "servi" and
    // nominative and genitive selected, the expected set is nomMv and genEv, so clicking only
    // genEv passes the first loop but fails here.
    if (answeredCorrectly)
    {
      Iterator correctIterator = correctAnswers.iterator();
      while(correctIterator.hasNext())
      {
        String correctAnswer = (String)correctIterator.next();
        if (userAnswers.contains(correctAnswer))
          answeredCorrectly = true;
        else
        { 
          answeredCorrectly = false; 
          break; 
        }
      }
    }
    // Marks are set before firstAttempt is updated below, which markAnswers depends on.
    markAnswers();
    // A correct answer counts toward the attempt it was made on and always sends the next check
    // back to first-attempt mode.
    if (answeredCorrectly)
    { 
      if (firstAttempt) 
        firstCorrect++; 
      else 
        secondCorrect++;
      // Resetting here lets advance see firstAttempt true and draw a new word, also after a
      // correct second attempt.
      firstAttempt = true;
    }
    else if (!answeredCorrectly && firstAttempt) firstAttempt = false;
         else if (!answeredCorrectly && !firstAttempt)
              {
                // After two wrong tries the button becomes "Next", so the next press takes
                // advance's other branch instead of checking again.
                checkButton.setLabel("Next");
                showAnswer = true;
              }
  }
   
  /**
   * Picks a random word from selectedWords and builds the form to show (shownForm) and its hint
   * (wordHint). inflect also sets chosenEnding here.
   */
  private void pickNewWord()
  {
    // Math.random is in [0, 1), so the index runs from 0 to size - 1 with equal chance;
    // selectedWords must not be empty, since get(0) on an empty list throws.
    int size = selectedWords.size();
    currentWord = (WordForm)selectedWords.get((int)(size * Math.random())); 
   
    // Codes 31–35 pass the word's secondForm to inflect, and the others pass the nominative.
    // A code not listed here leaves shownForm as it was.
    if (currentWord.declension == 11) 
      shownForm = inflect(11, currentWord.nominative); 
    else if (currentWord.declension == 21) 
           shownForm = inflect(21, currentWord.nominative);
    else if (currentWord.declension == 22) 
           shownForm = inflect(22, currentWord.nominative);
    else if (currentWord.declension == 31) 
           shownForm = inflect(31, currentWord.secondForm);
    else if (currentWord.declension == 32) 
           shownForm = inflect(32, currentWord.secondForm);
    else if (currentWord.declension == 33) 
           shownForm = inflect(33, currentWord.secondForm);
    else if (currentWord.declension == 34) 
           shownForm = inflect(34, currentWord.secondForm);
    else if (currentWord.declension == 35) 
           shownForm = inflect(35, currentWord.secondForm);
    else if (currentWord.declension == 41) 
           shownForm = inflect(41, currentWord.nominative);
    else if (currentWord.declension == 51) 
           shownForm = inflect(51, currentWord.nominative);
    
    // Codes below 30 show the nominative alone as the hint. Others show "nominative, secondForm",
    // and code 51 also gets "  V".
    if (currentWord.declension < 30)
      wordHint = currentWord.nominative; 
    else if (currentWord.declension == 51)  
           wordHint = currentWord.nominative + ", " + currentWord.secondForm + "  V";   
    else wordHint = currentWord.nominative + ", " + currentWord.secondForm;

  }
  
  // An ending of "?" stands for the unchanged nominative singular form.
  private String inflect(int wordType, String word)
  {
    // Every branch draws a random ending from its list, stores it in chosenEnding, cuts a fixed
    // number of letters off the word and appends the ending; a code with no branch returns the
    // word unchanged and leaves chosenEnding as it was.
    String inflectedWord = word;
    String base;
    // The length is read before any branch, so word must not be null, and it must be at least as
    // long as the letters a branch strips or substring throws.
    int wordLength = word.length();
    
    // Code 11 strips one letter: a nominative such as "rosa" becomes "ros", and ending "arum"
    // gives "rosarum".
    if (wordType == 11)
    { 
      int size = firstDeclEndings.size();
      chosenEnding = (String)firstDeclEndings.get((int)(size * Math.random())); 
      base = inflectedWord.substring (0, wordLength - 1);
      inflectedWord = base + chosenEnding;
    }
    else if (wordType == 21)
         {         
           // The ending list for the code must not be empty, because get(0) on an empty list
           // throws.
           int size = secondDeclEndings.size(); 
           chosenEnding = (String)secondDeclEndings.get((int)(size * Math.random())); 
           // With nominative "servus" (length 6) the base is "serv", so ending "i" gives "servi".
           base = inflectedWord.substring (0, wordLength - 2); 
           inflectedWord = base + chosenEnding;           
         }
         else if (wordType == 22)
              {
                 int size = secondDeclNeutEndings.size();
                 chosenEnding = (String)secondDeclNeutEndings.get((int)(size * Math.random())); 
                 // Code 22 strips two letters, so a nominative ending in "um" loses "um" before
                 // the new ending is appended.
                 base = inflectedWord.substring (0, wordLength - 2); 
                 inflectedWord = base + chosenEnding; 
              }
              else if (wordType == 31)
                   {
                     // Codes 31 and 32 receive the second form from pickNewWord and strip two
                     // letters from it, except for "?", which takes the nominative as it is.
                     int size = thirdDeclEndings.size();
                     chosenEnding = (String)thirdDeclEndings.get((int)(size * Math.random())); 
                     // "?" returns currentWord.nominative, not the word passed in.
                     if (chosenEnding.equals("?"))
                       inflectedWord = currentWord.nominative;
                     else { base = inflectedWord.substring (0, wordLength - 2); 
                     inflectedWord = base + chosenEnding; }   
                   }
                   else if (wordType == 32)
                        {
                           int size = thirdDeclFemEndings.size();
                           chosenEnding = (String)thirdDeclFemEndings.get((int)(size * Math.random())); 
                           if (chosenEnding.equals("?"))
                             inflectedWord = currentWord.nominative;
                           else { base = inflectedWord.substring (0, wordLength - 2); 
                           inflectedWord = base + chosenEnding; } 
                        }
                        else if (wordType == 33)
                             {
                               int size = thirdDeclNeutEndings.size();
                               chosenEnding = (String)thirdDeclNeutEndings.get((int)(size * Math.random())); 
                               // Code 33 has no "?" case, so every ending is built on the second
                               // form minus two letters.
                               base = inflectedWord.substring (0, wordLength - 2); 
                               inflectedWord = base + chosenEnding; 
                             }
                             else if (wordType == 34)
                                  {
                                    int size = thirdDeclMixedEndings.size();
                                    chosenEnding = (String)thirdDeclMixedEndings.get((int)(size * Math.random())); 
                                    // With nominative selected the code 34 list holds "es" twice,
                                    // so the nominative draw always yields the same form.
                                    base = inflectedWord.substring (0, wordLength - 2); 
                                    inflectedWord = base + chosenEnding;
                                  }
                                  else if (wordType == 35)
                                       {
                                         int size = thirdDeclEsEndings.size();
                                         chosenEnding= (String)thirdDeclEsEndings.get((int)(size * Math.random()));
                                         if (chosenEnding.equals("?"))
                                           inflectedWord = currentWord.nominative;
                                         else 
                                         {
                                           // Code 35 strips one letter, not two: "tempora" becomes
                                           // "tempor", so "um" gives "temporum" and "a" gives
                                           // "tempora".
                                           base = inflectedWord.substring(0, wordLength - 1);
                                           inflectedWord = base + chosenEnding;
                                         }
                                       }
                                       else if (wordType == 41)
                                            {
                                              int size = fourthDeclEndings.size();
                                              chosenEnding = (String)fourthDeclEndings.get((int)(size * Math.random()));
                                              // Code 41 works on the nominative: "manus" becomes
                                              // "man", so "us" gives "manus" and "uum" gives
                                              // "manuum".
                                              base = inflectedWord.substring(0, wordLength - 2);
                                              inflectedWord = base + chosenEnding;
                                            }
                                            else if (wordType == 51)
                                                 {
                                                   int size = fifthDeclEndings.size();
                                                   chosenEnding = (String)fifthDeclEndings.get((int)(size * Math.random()));
                                                   // Code 51 also strips two letters from the
                                                   // nominative, so "ei" and "erum" replace its last
                                                   // two letters.
                                                   base = inflectedWord.substring(0, wordLength - 2);
                                                   inflectedWord = base + chosenEnding;
                                                 }      
       // chosenEnding has been updated as a side effect by the time the form is returned, and
       // addExpectedAnswers relies on it.
       return inflectedWord;                  
  }    
   
 /**
  * Shows a modal information dialog that blocks until closed, then repaints the panel.
  */
 private void showInfo() 
   {  JOptionPane.showMessageDialog(this,
                                          "            DECLINATIO Demo version 2.0 \r\n" +
                                          " \r\n" +
                                          "                   Design:  Tom Smith \r\n" +
                                          "                     Idea: Anna Jansen \r\n" +
                                          "             Visit www.quizmaker.example/declinatio \r\n" +
                                          " \r\n", 
                                          "Info",
                                          JOptionPane.PLAIN_MESSAGE);
    repaint();
   }
 
   /**
    * Overrides paint and draws every frame from scratch out of the fields; the buttons are AWT
    * components with their own peers, so they still appear even though super.paint is not called.
    */
   @Override
   public final void paint(Graphics g) 
   { 
     // g and g2d are the same object, so a setColor on either changes the colour for all later
     // drawing on both.
     Graphics2D g2d = (Graphics2D) g; 
     
     g2d.setColor(Color.LIGHT_GRAY);
     // The fixed 800x600 fill clears the previous frame, since nothing else erases it.
     g2d.fillRect(0, 0, 800, 600);
  
     // Start screen: title, licence line, case and declension labels, two white frames, the
     // checkboxes, then a green tick for each ticked box.
     if (onStartScreen)
     {
       g2d.setFont(new Font("Arial", Font.BOLD, 40));
       g2d.setColor(Color.GREEN.darker().darker());
       g2d.drawString("DECLINATIO", 280, 80);
       g2d.setFont(new Font("Arial", Font.ITALIC, 15));
       g2d.setColor(Color.BLUE.darker().darker());
       g2d.drawString("License: " + license, 281, 112);
       // Label colours switch between black and gray; each drawString uses whatever colour the
       // last setColor on g or g2d set.
       g.setColor(Color.BLACK);
       g2d.setFont(new Font("Arial", Font.BOLD, 20));
       g2d.drawString("Nominative", 200, 200);
       g2d.drawString("Genitive", 200, 260);       
       g.setColor(Color.GRAY);
       g2d.drawString("Dativus", 200, 320);
       g2d.drawString("Accusative", 200, 380);
       g2d.drawString("Ablative", 200, 440);
       g.setColor(Color.BLACK);
       g2d.setColor(Color.GRAY);
       g2d.drawString("1e, -a", 490, 200);
       g2d.setColor(Color.BLACK);
       g2d.drawString("2e, -us", 490, 240);
       g2d.setColor(Color.GRAY);
       g2d.drawString("2e, -um", 490, 280);
       // The two diamond images are drawn at x 523, inside the gaps left in the "3e" labels drawn
       // just below.
       g2d.drawImage(grayDiamondImage, 523, 307, this);
       g2d.drawImage(diamondImage, 523, 347, this);      
       g2d.drawString("3e,   , -es", 490, 320);
       g.setColor(Color.BLACK);
       g2d.drawString("3e,   , -a", 490, 360);
       g2d.drawString("4e, -us, -us", 490, 400);
       g2d.setColor(Color.GRAY);
       g2d.drawString("5e, -es, -es", 490, 440);
       
       g.setColor(Color.WHITE);
       g2d.drawLine(180, 170, 365, 170);   // boven  //
       g2d.drawLine(180, 170, 180, 460);   // links //
       g2d.drawLine(365, 170, 365, 460);   // rechts //
       g2d.drawLine(180, 460, 365, 460);   // onder //
       g2d.drawLine(440, 170, 625, 170);   // boven  //
       g2d.drawLine(440, 170, 440, 460);   // links //
       g2d.drawLine(625, 170, 625, 460);   // rechts //
       g2d.drawLine(440, 460, 625, 460);   // onder //
       g.setColor(Color.BLACK);
       
       // Outlines first, then fills inset by one pixel: a drawRect of width 15 covers x to x+15,
       // and a fill of width 14 from x+1 leaves the black border visible.
       g2d.drawRect((int)nominativeBox.getX(), (int)nominativeBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)genitiveBox.getX(), (int)genitiveBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)dativeBox.getX(), (int)dativeBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)accusativeBox.getX(), (int)accusativeBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)ablativeBox.getX(), (int)ablativeBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)firstDeclensionBox.getX(), (int)firstDeclensionBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)secondDeclensionBox.getX(), (int)secondDeclensionBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)secondNeuterBox.getX(), (int)secondNeuterBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)thirdDeclensionBox.getX(), (int)thirdDeclensionBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)thirdDeclensionPluralBox.getX(), (int)thirdDeclensionPluralBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)fourthDeclensionBox.getX(), (int)fourthDeclensionBox.getY(), boxWidth, boxHeight);
       g2d.drawRect((int)fifthDeclensionBox.getX(), (int)fifthDeclensionBox.getY(), boxWidth, boxHeight);
       
       g2d.setColor(Color.WHITE);
       // The fill colour alternates between white and gray box by box, following the last setColor
       // before each fillRect.
       g2d.fillRect((int)nominativeBox.getX() + 1, (int)nominativeBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.fillRect((int)genitiveBox.getX() + 1, (int)genitiveBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.setColor(Color.GRAY);
       g2d.fillRect((int)dativeBox.getX() + 1, (int)dativeBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.fillRect((int)accusativeBox.getX() + 1, (int)accusativeBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.fillRect((int)ablativeBox.getX() + 1, (int)ablativeBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.fillRect((int)firstDeclensionBox.getX() + 1, (int)firstDeclensionBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g.setColor(Color.WHITE);
       g2d.fillRect((int)secondDeclensionBox.getX() + 1, (int)secondDeclensionBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.setColor(Color.GRAY);
       g2d.fillRect((int)secondNeuterBox.getX() + 1, (int)secondNeuterBox.getY() + 1, boxWidth - 1, boxHeight - 1);      g2d.fillRect((int)thirdDeclensionBox.getX() + 1, (int)thirdDeclensionBox.getY() + 1, boxWidth - 1, boxHeight - 1); 
       g.setColor(Color.WHITE);
       g2d.fillRect((int)thirdDeclensionPluralBox.getX() + 1, (int)thirdDeclensionPluralBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.fillRect((int)fourthDeclensionBox.getX() + 1, (int)fourthDeclensionBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       g2d.setColor(Color.GRAY);
       g2d.fillRect((int)fifthDeclensionBox.getX() + 1, (int)fifthDeclensionBox.getY() + 1, boxWidth - 1, boxHeight - 1);
       
       g.setColor(Color.BLACK);
     
       // Ticks are drawn after the fills, otherwise the fills would cover them.
       if (checkedBoxes != null)
          for (Iterator iter = checkedBoxes.iterator(); iter.hasNext();) 
          {
            Point currentCheck = (Point)iter.next();
            g2d.drawImage(greenCheckImage, (int)currentCheck.getX(), (int)currentCheck.getY(), this);  
          }
     }

     // Quiz screen: shown form, grid with labels for the selected cases, scores, hint, the user's
     // ticks, optional help image, green and red marks, and an attempt heading.
     if (inQuiz)
    {
      Font smallFont = new Font("Arial", Font.BOLD, 12);
      Font largeFont = new Font("Arial", Font.BOLD, 16);
      g2d.setFont(largeFont);

      // The form box spans y 20..60 and the form is drawn on baseline 47 inside it.
      g.setColor(Color.WHITE);
      g.drawRect(150, 20, 200, 40);
      g.setColor(Color.GREEN.darker().darker());
      g2d.drawString(shownForm, 160, 47);
      g.setColor(Color.BLACK);

      // Only selected cases get row labels; each row is 40 px high from y 75, with "Singular" and
      // "Plural" in its upper and lower 20 px halves.
      if (nominativeSelected) 
      { 
        g2d.setFont(largeFont);
        g2d.drawString("Nominative", 160, 100); 
        g2d.setFont(smallFont);
        g2d.drawString("Singular", 480, 90); 
        g2d.drawString("Plural", 481, 110);
      }
      if (genitiveSelected) 
      { 
        g2d.setFont(largeFont);
        g2d.drawString("Genitive", 160, 140); 
        g2d.setFont(smallFont);
        g2d.drawString("Singular", 480, 130); 
        g2d.drawString("Plural", 481, 150);
      }
      if (dativeSelected) 
      { 
        g2d.setFont(largeFont);
        g2d.drawString("Dative", 160, 180); 
        g2d.setFont(smallFont);
        g2d.drawString("Singular", 480, 170); 
        g2d.drawString("Plural", 481, 190);
      }
      if (accusativeSelected) 
      { 
        g2d.setFont(largeFont);
        g2d.drawString("Accusative", 160, 220); 
        g2d.setFont(smallFont);
        g2d.drawString("Singular", 480, 210); 
        g2d.drawString("Plural", 481, 230);
      }
      if (ablativeSelected) 
      { 
        g2d.setFont(largeFont);
        g2d.drawString("Ablative", 160, 260); 
        g2d.setFont(smallFont);
        g2d.drawString("Singular", 480, 250); 
        g2d.drawString("Plural", 481, 270);
      }
          
      // White grid lines: full-width row borders every 40 px from 75 to 275, singular/plural
      // dividers only from x 350, and column borders at x 150, 350, 420 and 600.
      g.setColor(Color.WHITE);
      g2d.drawLine(150, 75, 600, 75);    
      g2d.drawLine(150, 115, 600, 115);  
      g2d.drawLine(150, 155, 600, 155);
      g2d.drawLine(150, 195, 600, 195);
      g2d.drawLine(150, 235, 600, 235);
      g2d.drawLine(150, 275, 600, 275);
      // The dividers at y 95, 135 and so on separate each row's two slots, matching the 20 px slot
      // spacing.
      g2d.drawLine(350, 95, 600, 95);    
      g2d.drawLine(350, 135, 600, 135);  
      g2d.drawLine(350, 175, 600, 175);
      g2d.drawLine(350, 215, 600, 215);
      g2d.drawLine(350, 255, 600, 255);
      // Columns 350..420 form the answer column, the same x range as each slot's hit area.
      g2d.drawLine(150, 75, 150, 275);  
      g2d.drawLine(350, 75, 350, 275);
      g2d.drawLine(420, 75, 420, 275);
      g2d.drawLine(600, 75, 600, 275); 

      g.setColor(Color.WHITE);
      g2d.drawRect(150, 290, 170, 40);
      g.setColor(Color.BLACK);
      g2d.setFont(smallFont);
      // Scores show the truncated percentage and the number of attempts counted so far.
      g2d.drawString("1st attempt:   " + firstPercent + " % of  " + firstAttempts, 156, 307);
      g2d.drawString("2nd attempt:  " + secondPercent + " % of  " + secondAttempts, 156, 324);
      
      g2d.setFont(largeFont);
      g.setColor(Color.WHITE);
      g.drawRect(150, 345, 451, 40);
      g.setColor(Color.BLACK);
      // The hint box is always drawn; only its text depends on showWord.
      if (showWord) g2d.drawString(wordHint, 160, 370);

      // A white tick marks each slot clicked on the current attempt.
      if (selectedSlots != null)
         for (Iterator iter = selectedSlots.iterator(); iter.hasNext();) 
         {
           Point currentSlot = (Point)iter.next();
           g2d.drawImage(whiteCheckImage, (int)currentSlot.getX(), (int)currentSlot.getY(), this);  
         }
 
      // The help image is drawn below the hint box and toggled by the HELP button.
      if(showHelp) g2d.drawImage(helpImage, 150, 395, this);

      // Green marks go 20 px left of the slot point (x 354 for the nominative singular), still
      // inside the answer column.
      if (nomSingularRight) g2d.drawImage(greenCheckImage, 
                                          (int)nomSingularSlot.getX() - 20, 
                                          (int)nomSingularSlot.getY(), 
                                          this); 
       if (nomPluralRight) g2d.drawImage(greenCheckImage, 
                                          (int)nomPluralSlot.getX() - 20, 
                                          (int)nomPluralSlot.getY(), 
                                          this); 
       if (genSingularRight) g2d.drawImage(greenCheckImage, 
                                          (int)genSingularSlot.getX() - 20, 
                                          (int)genSingularSlot.getY(), 
                                          this);
       if (genPluralRight) g2d.drawImage(greenCheckImage, 
                                          (int)genPluralSlot.getX() - 20, 
                                          (int)genPluralSlot.getY(), 
                                          this);
       if (datSingularRight) g2d.drawImage(greenCheckImage, 
                                          (int)datSingularSlot.getX() - 20, 
                                          (int)datSingularSlot.getY(), 
                                          this); 
       if (datPluralRight) g2d.drawImage(greenCheckImage, 
                                          (int)datPluralSlot.getX() - 20, 
                                          (int)datPluralSlot.getY(), 
                                          this); 
       if (accSingularRight) g2d.drawImage(greenCheckImage, 
                                          (int)accSingularSlot.getX() - 20, 
                                          (int)accSingularSlot.getY(), 
                                          this); 
       if (accPluralRight) g2d.drawImage(greenCheckImage, 
                                          (int)accPluralSlot.getX() - 20, 
                                          (int)accPluralSlot.getY(), 
                                          this);
       if (ablSingularRight) g2d.drawImage(greenCheckImage, 
                                          (int)ablSingularSlot.getX() - 20, 
                                          (int)ablSingularSlot.getY(), 
                                          this); 
       if (ablPluralRight) g2d.drawImage(greenCheckImage, 
                                          (int)ablPluralSlot.getX() - 20, 
                                          (int)ablPluralSlot.getY(), 
                                          this);
       // Red marks go 20 px right of the slot point (x 394), so a slot can show both the user's
       // white tick and a red mark.
       if (nomSingularWrong) g2d.drawImage(redCheckImage, 
                                          (int)nomSingularSlot.getX() + 20, 
                                          (int)nomSingularSlot.getY(), 
                                          this); 
       if (nomPluralWrong) g2d.drawImage(redCheckImage, 
                                          (int)nomPluralSlot.getX() + 20, 
                                          (int)nomPluralSlot.getY(), 
                                          this); 
       if (genSingularWrong) g2d.drawImage(redCheckImage, 
                                          (int)genSingularSlot.getX() + 20, 
                                          (int)genSingularSlot.getY(), 
                                          this);
       if (genPluralWrong) g2d.drawImage(redCheckImage, 
                                          (int)genPluralSlot.getX() + 20, 
                                          (int)genPluralSlot.getY(), 
                                          this);
       if (datSingularWrong) g2d.drawImage(redCheckImage, 
                                          (int)datSingularSlot.getX() + 20, 
                                          (int)datSingularSlot.getY(), 
                                          this); 
       if (datPluralWrong) g2d.drawImage(redCheckImage, 
                                          (int)datPluralSlot.getX() + 20, 
                                          (int)datPluralSlot.getY(), 
                                          this); 
       if (accSingularWrong) g2d.drawImage(redCheckImage, 
                                          (int)accSingularSlot.getX() + 20, 
                                          (int)accSingularSlot.getY(), 
                                          this); 
       if (accPluralWrong) g2d.drawImage(redCheckImage, 
                                          (int)accPluralSlot.getX() + 20, 
                                          (int)accPluralSlot.getY(), 
                                          this);
       if (ablSingularWrong) g2d.drawImage(redCheckImage, 
                                          (int)ablSingularSlot.getX() + 20, 
                                          (int)ablSingularSlot.getY(), 
                                          this); 
       if (ablPluralWrong) g2d.drawImage(redCheckImage, 
                                          (int)ablPluralSlot.getX() + 20, 
                                          (int)ablPluralSlot.getY(), 
                                          this);
                                     
       // Heading beside the shown form: "First attempt", "Second attempt" after a wrong first try,
       // or "Correct answer" once showAnswer is set.
       g2d.setFont(largeFont);
       g.setColor(Color.WHITE);
       // firstAttempt is tested first, so the heading shows "First attempt" whenever firstAttempt
       // is true, whatever showAnswer holds.
       if (firstAttempt) g2d.drawString("First attempt", 
                                       380, 
                                       47);
       else if (!firstAttempt && !showAnswer) g2d.drawString("Second attempt", 
                                                            377, 
                                                            47);
       else if (showAnswer) g2d.drawString("Correct answer", 
                                           372, 
                                           47);                                                      
      }      
   }

  /**
   * Inclusive bounds test: x from slot.x - 24 to slot.x + 46 and y from slot.y to slot.y + 19; for
   * the slot at (374, 96), a click at (350, 115) hits and one at (349, 115) misses.
   */
  private boolean isInSpot(Point clickSpot, Point slot)                          
  { 
    if (clickSpot.x >= (int)slot.getX() - hitLeftOffset 
        && clickSpot.x <= (int)slot.getX() + hitRightOffset 
        && clickSpot.y >= (int)slot.getY() 
        && clickSpot.y <= (int)slot.getY() + hitHeight) return true;
    else return false;       
  }                                        

  /**
   * Inclusive test on the drawn square: for the box at (330, 185), x 330..345 and y 185..200 hit,
   * so clicks on the outline itself count.
   */
  private boolean isInCheckbox(Point clickSpot, Point box)                          
  {
    if (clickSpot.x >= (int)box.getX() 
        && clickSpot.x <= (int)box.getX() + boxWidth 
        && clickSpot.y >= (int)box.getY() 
        && clickSpot.y <= (int)box.getY() + boxHeight)
      return true;
    else return false;            
  }                                        

  /**
   * Decides by the flags alone: if nothing is selected it selects nominative, genitive and every
   * declension flag and ticks nine boxes; if anything is selected, even only genitive, it clears
   * every flag and removes those nine boxes.
   */
  private void toggleAllBoxes()
  {
    // checkedBoxes is not consulted, so it has to agree with the flags or the ticks drawn will not
    // match the selection.
    if (!nominativeSelected && 
        !genitiveSelected && 
        !dativeSelected && 
        !accusativeSelected && 
        !ablativeSelected &&            
        !firstDeclSelected &&
        !secondDeclMascSelected &&
        !secondDeclNeutSelected &&
        !thirdDeclMascSelected &&
        !thirdDeclFemSelected &&
        !thirdDeclNeutSelected &&
        !thirdDeclMixedSelected &&
        !thirdDeclEsSelected &&
        !fourthDeclSelected &&
        !fifthDeclSelected)
    {
      // Dative, accusative and ablative are set false here, so this branch selects only two cases.
      nominativeSelected = true;
      genitiveSelected = true;
      dativeSelected = false;
      accusativeSelected = false;
      ablativeSelected = false;    
      firstDeclSelected = true;
      secondDeclMascSelected = true;
      secondDeclNeutSelected = true;
      thirdDeclMascSelected = true;
      thirdDeclFemSelected = true;
      thirdDeclNeutSelected = true;
      thirdDeclMixedSelected = true;
      thirdDeclEsSelected = true;
      fourthDeclSelected = true;
      fifthDeclSelected = true;
      // Nine box points are added; the dative, accusative and ablative boxes are not.
      checkedBoxes.add(nominativeBox);
      checkedBoxes.add(genitiveBox);   
      checkedBoxes.add(thirdDeclensionPluralBox);
      checkedBoxes.add(thirdDeclensionBox);
      checkedBoxes.add(secondNeuterBox);
      checkedBoxes.add(secondDeclensionBox);
      checkedBoxes.add(firstDeclensionBox);
      checkedBoxes.add(fourthDeclensionBox);
      checkedBoxes.add(fifthDeclensionBox);
    }
    else
    {
      // ArrayList.remove(Object) removes only the first matching entry, so a point added twice
      // would still leave one tick.
      nominativeSelected = false;
      genitiveSelected = false; 
      dativeSelected = false;
      accusativeSelected = false;
      ablativeSelected = false;
      firstDeclSelected = false;
      secondDeclMascSelected = false;
      secondDeclNeutSelected = false;
      thirdDeclMascSelected = false;
      thirdDeclFemSelected = false;
      thirdDeclNeutSelected = false;
      thirdDeclMixedSelected = false;
      thirdDeclEsSelected = false;
      fourthDeclSelected = false;
      fifthDeclSelected = false;
      // Removal matches by Point.equals, so removing a box that is not in the list does nothing.
      checkedBoxes.remove(nominativeBox);
      checkedBoxes.remove(genitiveBox);   
      checkedBoxes.remove(thirdDeclensionPluralBox);
      checkedBoxes.remove(thirdDeclensionBox);
      checkedBoxes.remove(secondNeuterBox);
      checkedBoxes.remove(secondDeclensionBox);
      checkedBoxes.remove(firstDeclensionBox);
      checkedBoxes.remove(fourthDeclensionBox);
      checkedBoxes.remove(fifthDeclensionBox);
    }
  }
  
  /**
   * Shows the final score dialog, then System.exit(0) ends the whole JVM once it is closed, so no
   * later code in the program runs.
   */
  private void showFinalScore()                                                  
  {
     JOptionPane.showMessageDialog(this, 
                                   "Final score: \r\n" +
                                   "Correct at 1st attempt:  " +
                                   firstPercent + " % of " + firstAttempts + "\r\n" +
                                   "Correct at 2nd attempt:  " + 
                                   secondPercent + " % of " + secondAttempts,
                                   "Final score",
                                   JOptionPane.PLAIN_MESSAGE);                                                   
     // Exits with status 0 whatever the score.
     System.exit(0);
  }                                   

   /**
    * Dispatches by comparing the event source with each button field by reference; fields still
    * null before startTest simply never match.
    */
   public final void actionPerformed(ActionEvent event)
    {
        // Every branch falls through to the single repaint at the end.
        if (event.getSource() == toggleAllButton)  
            toggleAllBoxes();
        else if (event.getSource() == okButton)
            startTest();
        else if (event.getSource() == infoButton)
            showInfo();
        else if (event.getSource() == stopButton)
            showFinalScore();
        else if (event.getSource() == checkButton) 
          { 
             // The help image is hidden after advance has run, so each check or "Next" starts
             // without it.
             advance();
             showHelp = false;
          }
        else if (event.getSource() == helpButton) 
          { 
            // HELP and WORD flip their flags on each press; repaint below makes the change
            // visible.
            if (showHelp) showHelp = false;
            else showHelp = true;
          }
        else if (event.getSource() == wordButton) 
          { 
            if (showWord) showWord = false;
            else showWord = true;
          }
        repaint();
    }
 
   /**
    * Both screens are handled here, but startTest sets the two mode flags opposite, so only one
    * branch acts on a given click.
    */
   public final void mouseClicked(MouseEvent event) 
     {
       Point mousePoint = event.getPoint();
       // On the quiz screen only rows of selected cases respond, and each slot click toggles its
       // key in userAnswers and its point in selectedSlots together, so the two stay in step.
       if (inQuiz)
       {
         // A second click on the same slot removes it again, so a slot is selected after an odd
         // number of clicks.
         if (nominativeSelected)
         {
           // Singular and plural hit areas do not overlap, so at most one of the two toggles below
           // fires per click.
           if (isInSpot(mousePoint, nomSingularSlot))  
             if (selectedSlots.contains(nomSingularSlot))
             {
               userAnswers.remove("nomEv");
               selectedSlots.remove(nomSingularSlot);
             }  
             else
             { 
               userAnswers.add("nomEv");
               selectedSlots.add(nomSingularSlot);
             }
           if (isInSpot(mousePoint, nomPluralSlot)) 
             if (selectedSlots.contains(nomPluralSlot)) 
             {
               userAnswers.remove("nomMv");
               selectedSlots.remove(nomPluralSlot);
             }
             else
             {
                userAnswers.add("nomMv");
                selectedSlots.add(nomPluralSlot);
             }
          }
         if (genitiveSelected)
         {
           if (isInSpot(mousePoint, genSingularSlot)) 
             if (selectedSlots.contains(genSingularSlot))
             {
               userAnswers.remove("genEv");
               selectedSlots.remove(genSingularSlot);
             }
             else
             { 
               userAnswers.add("genEv");
               selectedSlots.add(genSingularSlot);
             }
           if (isInSpot(mousePoint, genPluralSlot)) 
             if (selectedSlots.contains(genPluralSlot)) 
             {
               userAnswers.remove("genMv");
               selectedSlots.remove(genPluralSlot);
             }
             else 
             { 
                userAnswers.add("genMv");
                selectedSlots.add(genPluralSlot);
             }  
           }
          if (dativeSelected)
          {
           if (isInSpot(mousePoint, datSingularSlot))  
             if (selectedSlots.contains(datSingularSlot)) 
             {
               userAnswers.remove("datEv");
               selectedSlots.remove(datSingularSlot);
             }  
            else { userAnswers.add("datEv");
                selectedSlots.add(datSingularSlot);
                 }
            if (isInSpot(mousePoint, datPluralSlot))  
              if (selectedSlots.contains(datPluralSlot)) 
              {
                userAnswers.remove("datMv");
                selectedSlots.remove(datPluralSlot);
              }
              else 
              { 
                userAnswers.add("datMv");
                selectedSlots.add(datPluralSlot);
              }
          }
          if (accusativeSelected)
          {
           if (isInSpot(mousePoint, accSingularSlot)) 
             if (selectedSlots.contains(accSingularSlot)) 
             {
               userAnswers.remove("accEv");
               selectedSlots.remove(accSingularSlot);
             }
             else 
             { 
               userAnswers.add("accEv");
               selectedSlots.add(accSingularSlot);
             }
           if (isInSpot(mousePoint, accPluralSlot)) 
            if (selectedSlots.contains(accPluralSlot)) 
            {
              userAnswers.remove("accMv");
              selectedSlots.remove(accPluralSlot);
            }
            else 
            { 
               userAnswers.add("accMv");
               selectedSlots.add(accPluralSlot);
            }
           } 
          if (ablativeSelected)
          {
           if (isInSpot(mousePoint, ablSingularSlot))   
             if (selectedSlots.contains(ablSingularSlot)) 
             {
               userAnswers.remove("ablEv");
               selectedSlots.remove(ablSingularSlot);
             }  
            else 
            { 
              userAnswers.add("ablEv");
              selectedSlots.add(ablSingularSlot);
            }
           if (isInSpot(mousePoint, ablPluralSlot)) 
             if (selectedSlots.contains(ablPluralSlot)) 
             {
               userAnswers.remove("ablMv");
               selectedSlots.remove(ablPluralSlot);
             }  
           else 
           { 
             userAnswers.add("ablMv");
             selectedSlots.add(ablPluralSlot);
           }
          }
        }  
        // Start-screen clicks toggle a box's tick and its flag together; only the nominative,
        // genitive, second masculine, third-group and fourth boxes are tested.
        if (onStartScreen)
        {
         // Membership in checkedBoxes, not the flag, decides which way the toggle goes.
         if (isInCheckbox(mousePoint, nominativeBox)) 
         {
           if (checkedBoxes.contains(nominativeBox)) 
           {
              checkedBoxes.remove(nominativeBox);
              nominativeSelected = false; 
            }
            else 
            { 
              checkedBoxes.add(nominativeBox);
              nominativeSelected = true;
            }  
        }
        if (isInCheckbox(mousePoint, genitiveBox)) 
        {
          if (checkedBoxes.contains(genitiveBox)) 
          { 
            checkedBoxes.remove(genitiveBox);
            genitiveSelected = false;
          }
          else
          { 
            checkedBoxes.add(genitiveBox);
            genitiveSelected = true;
          }            
        }
        if (isInCheckbox(mousePoint, secondDeclensionBox)) 
        {
          if (checkedBoxes.contains(secondDeclensionBox)) 
          { 
            checkedBoxes.remove(secondDeclensionBox);
            secondDeclMascSelected = false;
          }
          else 
          { 
            checkedBoxes.add(secondDeclensionBox);
            secondDeclMascSelected = true;
          }
        }
        // The box at (460, 345), beside the "3e, , -a" label, drives thirdDeclEsSelected, which
        // makes startTest take code 35 words such as "tempus".
        if (isInCheckbox(mousePoint, thirdDeclensionPluralBox)) 
        {
          if (checkedBoxes.contains(thirdDeclensionPluralBox)) 
          { 
            checkedBoxes.remove(thirdDeclensionPluralBox);
            thirdDeclEsSelected = false;
          }
          else 
          { 
            checkedBoxes.add(thirdDeclensionPluralBox);
            thirdDeclEsSelected = true;
          }
        }
        if (isInCheckbox(mousePoint, fourthDeclensionBox)) 
        {
          if (checkedBoxes.contains(fourthDeclensionBox)) 
          { 
            checkedBoxes.remove(fourthDeclensionBox);
            fourthDeclSelected = false;
          }
          else 
          { 
            checkedBoxes.add(fourthDeclensionBox);
            fourthDeclSelected = true;
          }
        }
      }
      // Repaints after every click, including clicks that hit nothing.
      repaint();
     }

   // Answer keys: "<case>Ev" is the singular slot, "<case>Mv" the plural slot.
   private void addExpectedAnswers()
  {
    // Reads the code of the word pickNewWord chose; chosenEnding must come from the same pick,
    // since each block below turns that ending into slot keys for the selected cases only.
    int declension = currentWord.declension;
   
    // One ending can fit several cases: for code 11, "ae" gives nomMv, genEv and datEv when all
    // three cases are selected, and the user must click all of them.
    if (declension == 11)
    {   
      if (nominativeSelected)
      {  
        if (chosenEnding.equals("a"))
          correctAnswers.add("nomEv");
        else if (chosenEnding.equals("ae"))
          correctAnswers.add("nomMv");
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("ae"))
          correctAnswers.add("genEv");
        else if (chosenEnding.equals("arum"))
          correctAnswers.add("genMv");
      }
      if (dativeSelected)
      { 
         // Dative, accusative and ablative checks compare with endings that startTest adds to no
         // list, so they add keys only if such an ending reaches chosenEnding.
         if (chosenEnding.equals("ae"))
           correctAnswers.add("datEv");
         else if (chosenEnding.equals("is"))
           correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      { 
        if (chosenEnding.equals("am"))
          correctAnswers.add("accEv");
        else if (chosenEnding.equals("as"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("a"))
          correctAnswers.add("ablEv");
        else if (chosenEnding.equals("is"))
          correctAnswers.add("ablMv");
      }
    }
    // For servus, ending "i" with nominative and genitive selected gives nomMv and genEv, so
    // "servi" needs both slots clicked.
    if (declension == 21)
    {
      if (nominativeSelected)
      {
        // Each case block uses else-if, so within one case an ending yields at most one key.
        if (chosenEnding.equals("us"))
          correctAnswers.add("nomEv");
        else if (chosenEnding.equals("i"))
          correctAnswers.add("nomMv");
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("i"))
          correctAnswers.add("genEv");
        else if (chosenEnding.equals("orum"))
          correctAnswers.add("genMv");   
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("o"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("is"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {
        if (chosenEnding.equals("um"))
          correctAnswers.add("accEv");
        else if (chosenEnding.equals("os"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("o"))
          correctAnswers.add("ablEv");
        else if (chosenEnding.equals("is"))
          correctAnswers.add("ablMv");
      }
    }
    if (declension == 22)
    {
      if (nominativeSelected)
      {
         if (chosenEnding.equals("um"))
           correctAnswers.add("nomEv");
         else if (chosenEnding.equals("a"))
           correctAnswers.add("nomMv"); 
      }
      if (genitiveSelected)
      { 
        if (chosenEnding.equals("i"))
          correctAnswers.add("genEv");    
        else if (chosenEnding.equals("orum"))
          correctAnswers.add("genMv");  
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("o"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("is"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      { 
        if (chosenEnding.equals("um"))
          correctAnswers.add("accEv");
        else if (chosenEnding.equals("a"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("o"))
          correctAnswers.add("ablEv");
        else if (chosenEnding.equals("is"))
          correctAnswers.add("ablMv");
      }
    }
    // Codes 31 and 32 treat "?" (the nominative as given) as nominative singular, and "es" as
    // nominative plural and, if accusative is selected, accusative plural too.
    if (declension == 31)
    {
      if (nominativeSelected)
      {
        // The "?" marker matches here only because inflect stores it in chosenEnding unchanged.
        if (chosenEnding.equals("?"))
          correctAnswers.add("nomEv"); 
        else if (chosenEnding.equals("es"))
          correctAnswers.add("nomMv");
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("is"))
          correctAnswers.add("genEv");    
        else if (chosenEnding.equals("um"))
          correctAnswers.add("genMv");  
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("i"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      { 
        if (chosenEnding.equals("em"))
          correctAnswers.add("accEv"); 
        else if (chosenEnding.equals("es"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("e"))
          correctAnswers.add("ablEv");
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("ablMv");
      }
    }
    // Code 32 differs from 31 only in its genitive plural key, which matches "ium" instead of
    // "um".
    if (declension == 32)
    {
      if (nominativeSelected)
      {
          if (chosenEnding.equals("?"))
            correctAnswers.add("nomEv"); 
          else if (chosenEnding.equals("es"))
            correctAnswers.add("nomMv");
      }
      if (genitiveSelected)
      {          
          if (chosenEnding.equals("is"))
            correctAnswers.add("genEv");
          else if (chosenEnding.equals("ium"))
            correctAnswers.add("genMv");   
      }
      if (dativeSelected)
      { 
         if (chosenEnding.equals("i"))
           correctAnswers.add("datEv"); 
         else if (chosenEnding.equals("ibus"))
           correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {
        if (chosenEnding.equals("em"))
          correctAnswers.add("accEv"); 
        else if (chosenEnding.equals("es"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("e"))
          correctAnswers.add("ablEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("ablMv");
      }
    }

    // Code 33 treats "is" as both nominative and genitive singular, so with both cases selected
    // "is" expects nomEv and genEv.
    if (declension == 33)
    {
      if (nominativeSelected)
      {
        if (chosenEnding.equals("is"))
          correctAnswers.add("nomEv");   
        else if (chosenEnding.equals("es"))
          correctAnswers.add("nomMv");
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("is"))
          correctAnswers.add("genEv");   
        else if (chosenEnding.equals("ium"))
          correctAnswers.add("genMv"); 
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("i"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {  
        if (chosenEnding.equals("em"))
          correctAnswers.add("accEv"); 
        else if (chosenEnding.equals("es"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("e"))
          correctAnswers.add("ablEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("ablMv");
      }
    }
    // Unlike the other cases, the nominative here adds two keys for one ending: "es" expects both
    // nomEv and nomMv.
    if (declension == 34)
    {
      if (nominativeSelected)
      {
        // Since the code 34 nominative list holds only "es", a nominative draw always expects both
        // nominative slots.
        if (chosenEnding.equals("es"))
        { 
          correctAnswers.add("nomEv");   
          correctAnswers.add("nomMv");
        }
      }
      if (genitiveSelected)
      {
          if (chosenEnding.equals("is"))
            correctAnswers.add("genEv");   
          else if (chosenEnding.equals("ium"))
            correctAnswers.add("genMv");
      }
      if (dativeSelected)
      { 
         if (chosenEnding.equals("i"))
            correctAnswers.add("datEv"); 
         else if (chosenEnding.equals("ibus"))
            correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {  
         if (chosenEnding.equals("em"))
            correctAnswers.add("accEv"); 
         else if (chosenEnding.equals("es"))
            correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
         if (chosenEnding.equals("e"))
            correctAnswers.add("ablEv"); 
         else if (chosenEnding.equals("ibus"))
            correctAnswers.add("ablMv");
      }
    }
    // Code 35 matches the endings inflect builds from the second form: "?" for the nominative,
    // "is"/"um" for the genitive, "a" for the nominative plural.
    if (declension == 35)
    {
      if (nominativeSelected)
      {
        if (chosenEnding.equals("?"))
          correctAnswers.add("nomEv"); 
        else if (chosenEnding.equals("a"))
          correctAnswers.add("nomMv"); 
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("is"))
          correctAnswers.add("genEv");   
        else if (chosenEnding.equals("um"))
          correctAnswers.add("genMv");
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("i"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {
        // With accusative selected, "?" also expects accEv and "a" also expects accMv, so "tempus"
        // or "tempora" each need two clicks.
        if (chosenEnding.equals("?"))
          correctAnswers.add("accEv"); 
        else if (chosenEnding.equals("a"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("e"))
          correctAnswers.add("ablEv"); 
        else if (chosenEnding.equals("ibus"))
          correctAnswers.add("ablMv");
      }
    }
    // For manus with nominative and genitive selected, ending "us" expects nomEv, nomMv and genEv,
    // so all three slots must be clicked for the shown "manus".
    if (declension == 41)
    {
      if (nominativeSelected)
      {
        // Both nominative slots are added for "us", since the code 41 nominative list holds "us"
        // twice.
        if (chosenEnding.equals("us"))
        { 
          correctAnswers.add("nomEv");
          correctAnswers.add("nomMv");
        }
      }
      // "us" can also be the genitive singular, which is why one shown form can need keys from two
      // cases.
      if (genitiveSelected)
      {
          if (chosenEnding.equals("us"))
            correctAnswers.add("genEv");
          else if (chosenEnding.equals("uum"))
            correctAnswers.add("genMv");
      }
      if (dativeSelected)
      { 
          if (chosenEnding.equals("ui"))
            correctAnswers.add("datEv"); 
          else if (chosenEnding.equals("ibus"))
            correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {
           if (chosenEnding.equals("um"))
             correctAnswers.add("accEv");
           else if (chosenEnding.equals("us"))
             correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
          if (chosenEnding.equals("u"))
            correctAnswers.add("ablEv"); 
          else if (chosenEnding.equals("ibus"))
            correctAnswers.add("ablMv");     
      }
    }
    // Code 51 keys follow the same pattern: "es" answers both nominative slots and, with
    // accusative selected, accMv as well; "ei" answers genEv and, with dative selected, datEv.
    if (declension == 51)
    {
      if (nominativeSelected)
      {
        // Both keys are added together, as the code 51 nominative list holds "es" twice.
        if (chosenEnding.equals("es"))
        { 
          correctAnswers.add("nomEv");
          correctAnswers.add("nomMv");
        }
      }
      if (genitiveSelected)
      {
        if (chosenEnding.equals("ei"))
          correctAnswers.add("genEv");
        else if (chosenEnding.equals("erum"))
          correctAnswers.add("genMv");
      }
      if (dativeSelected)
      { 
        if (chosenEnding.equals("ei"))
          correctAnswers.add("datEv"); 
        else if (chosenEnding.equals("ebus"))
          correctAnswers.add("datMv");
      }
      if (accusativeSelected)
      {
        if (chosenEnding.equals("em"))
          correctAnswers.add("accEv");
        else if (chosenEnding.equals("es"))
          correctAnswers.add("accMv");
      }
      if (ablativeSelected)
      { 
        if (chosenEnding.equals("e"))
          correctAnswers.add("ablEv"); 
        else if (chosenEnding.equals("ebus"))
          correctAnswers.add("ablMv");
      }
    }
  }

    /**
     * Empty bodies the MouseListener interface requires; only mouseClicked reacts to the mouse.
     */
    public final void mousePressed(MouseEvent event) {}
    public final void mouseReleased(MouseEvent event) {}
    public final void mouseEntered(MouseEvent event) {}
    public final void mouseExited(MouseEvent event) {}

}
