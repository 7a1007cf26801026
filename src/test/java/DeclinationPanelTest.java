/*
 * Tests a Latin declension quiz panel by building a fresh frame for each test and calling the
 * panel's mouse and action handlers directly with synthetic events. Each test then reads the
 * panel's fields, some of them by reflection, to check the resulting state. The helper dialogText
 * catches any modal message dialog an action opens and returns its text, and exitStatus turns a
 * call to System.exit into a returned status. Quiz tests begin with startQuiz, which ticks
 * start-screen boxes and presses OK. They then call answer, which clicks answer slots at positions
 * read from the panel and presses the check button. The tables SLOTS, FORMS and SLOT_NAMES hold
 * the expected behaviour for the three demo words.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * One test a job of ../shared/JOBS.md, then the rules they rest on. Each drives the panel that
 * DeclinatioApplic builds, with the mouse and button events a user would send.
 */
@Timeout(60)
class DeclinationPanelTest {
    /** A point inside each start-screen box. */
    static final Point NOM = new Point(337, 192), GEN = new Point(337, 252),
            DAT = new Point(337, 312), ACC = new Point(337, 372), ABL = new Point(337, 432),
            FIRST = new Point(467, 192), SECOND = new Point(467, 232),
            SECOND_UM = new Point(467, 272), THIRD_ES = new Point(467, 312),
            THIRD_A = new Point(467, 352), FOURTH = new Point(467, 392), FIFTH = new Point(467, 432);
    /**
     * Boxes the demo lets a user tick, which are painted white; the GRAY boxes are painted gray,
     * and clicks on them change nothing.
     */
    static final Point[] WHITE = {NOM, GEN, SECOND, THIRD_A, FOURTH};
    static final Point[] GRAY = {DAT, ACC, ABL, FIRST, SECOND_UM, THIRD_ES, FIFTH};
    /** The slots that each demo form fills, with nominative and genitive ticked. */
    static final Map<String, Set<String>> SLOTS = Map.of(
            "servus", Set.of("nomEv"), "servi", Set.of("nomMv", "genEv"),
            "servorum", Set.of("genMv"), "tempus", Set.of("nomEv"), "tempora", Set.of("nomMv"),
            "temporis", Set.of("genEv"), "temporum", Set.of("genMv"),
            "manus", Set.of("nomEv", "nomMv", "genEv"), "manuum", Set.of("genMv"));
    /** The form each demo word takes with each ending. */
    static final Map<String, String> FORMS = Map.of(
            "servus us", "servus", "servus i", "servi", "servus orum", "servorum",
            "tempus ?", "tempus", "tempus a", "tempora", "tempus is", "temporis",
            "tempus um", "temporum", "manus us", "manus", "manus uum", "manuum");
    /** The field-name stem of each answer key's slot and marks. */
    static final Map<String, String> SLOT_NAMES = Map.of("nomEv", "nomSingular",
            "nomMv", "nomPlural", "genEv", "genSingular", "genMv", "genPlural");

    /**
     * Both fields are replaced before every test, so no state carries over from one test to the
     * next.
     */
    DeclinatioApplic frame;
    DeclinationPanel panel;

    @BeforeEach
    void build() {
        frame = new DeclinatioApplic();
        // The panel must be the first child of the frame's content pane, or this cast fails.
        panel = (DeclinationPanel) frame.getContentPane().getComponent(0);
    }

    @AfterEach
    void dispose() {
        // Disposing the frame after each test keeps windows from piling up across tests and across
        // the rebuilds that some tests do.
        frame.dispose();
    }

    void click(int x, int y) {
        // One click with no modifiers and time zero, handled on the calling thread rather than on
        // the event thread.
        panel.mouseClicked(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
    }

    void click(Point... points) {
        // Points are clicked in the given order, which matters because checkedBoxes records boxes
        // in the order they were ticked.
        for (Point p : points)
            click(p.x, p.y);
    }

    void press(Button button) {
        // The action command is the button's label, so the panel can dispatch on either the source
        // or the command.
        panel.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    /**
     * Runs the action on the event thread, as AWT does, closes the dialog it opens and returns
     * "title: text", or null. The dialog is closed when its opening event is dispatched, which
     * happens inside its own modal loop.
     */
    static String dialogText(Runnable action) throws Exception {
        // A one-element array lets the listener lambda hand the text back out.
        String[] text = new String[1];
        AWTEventListener closer = event -> {
            // The listener sees every window event in the application; it acts only when a JDialog
            // opens.
            if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
                JDialog dialog = (JDialog) event.getSource();
                // The JOptionPane is taken to be the first child of the dialog's content pane,
                // which is how JOptionPane builds its dialogs.
                JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
                text[0] = dialog.getTitle() + ": "
                        + pane.getMessage().toString().replaceAll("\\s+", " ").trim();
                // Disposing the dialog ends its modal loop, which lets the action finish and
                // invokeAndWait return; if no dialog opens, text[0] stays null.
                dialog.dispose();
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
        try {
            // invokeAndWait blocks until the action, including any modal loop it enters, has
            // finished.
            SwingUtilities.invokeAndWait(action);
        } finally {
            // The listener is removed even if the action throws, so it cannot catch dialogs in
            // later tests.
            Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
        }
        return text[0];
    }

    /** Runs the action and returns the status it passed to System.exit, or -1. */
    static int exitStatus(Runnable action) {
        // The exception carries the exit status out of checkExit; it extends SecurityException
        // because a security check may throw that type.
        final class ExitSeen extends SecurityException {
            final int status;

            ExitSeen(int status) {
                this.status = status;
            }
        }
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops the exit before it happens and unwinds the action up to the
                // catch below.
                throw new ExitSeen(status);
            }
        });
        try {
            // The action runs on the calling thread, which in job12 is the event thread inside
            // dialogText.
            action.run();
        } catch (ExitSeen e) {
            return e.status;
        } finally {
            // The old manager is restored on every path, whether the action exits, returns or
            // fails.
            System.setSecurityManager(old);
        }
        return -1;
    }

    /** Presses OK on the start screen; the quiz starts, and no dialog opens. */
    void startQuiz(Point... boxes) throws Exception {
        click(boxes);
        // A null result means no dialog opened, so a start-screen error message would fail the
        // test here.
        assertNull(dialogText(() -> press(panel.okButton)));
    }

    Set<String> expected() {
        // Returns null when the shown form is not one of the demo forms.
        return SLOTS.get(panel.shownForm);
    }

    String wrongKey() {
        // Map.of gives no fixed order, so which key is picked varies between runs, but it is
        // always a slot the shown form does not fill.
        for (String key : SLOT_NAMES.keySet())
            if (!expected().contains(key))
                return key;
        // Reached only if a form fills all four slots, which none of the demo forms in SLOTS does.
        throw new AssertionError(panel.shownForm);
    }

    Point slot(String key) throws ReflectiveOperationException {
        // The field is read without setAccessible, so it must be visible to this class; for
        // example, "nomEv" reads the field nomSingularSlot.
        return (Point) DeclinationPanel.class.getDeclaredField(SLOT_NAMES.get(key) + "Slot").get(panel);
    }

    boolean mark(String key, String kind) throws ReflectiveOperationException {
        // For example, ("genMv", "Wrong") reads the boolean field genPluralWrong.
        return DeclinationPanel.class.getDeclaredField(SLOT_NAMES.get(key) + kind).getBoolean(panel);
    }

    boolean anyMark() throws ReflectiveOperationException {
        for (String key : SLOT_NAMES.keySet())
            if (mark(key, "Right") || mark(key, "Wrong"))
                return true;
        return false;
    }

    /** Ticks the slots of the keys and presses OK; returns the dialog's text. */
    String answer(Set<String> keys) throws Exception {
        for (String key : keys) {
            Point p = slot(key);
            // The click lands 6 right of and 4 below the slot's point, which is taken to lie
            // inside the slot; slots are clicked in the set's iteration order.
            click(p.x + 6, p.y + 4);
        }
        return dialogText(() -> press(panel.checkButton));
    }

    /**
     * All three answer results appear in a dialog titled "Info".
     */
    static final String CORRECT = "Info: Correct.";
    static final String TRY_AGAIN = "Info: Incorrect. Please, try again.";
    static final String REVEAL = "Info: Incorrect. Click 'OK' to see the correct answer.";

    @Test
    void job1StartScreen() throws Exception {
        assertEquals("DECLINATIO   DEMO nom/gen servus/tempus/manus", frame.getTitle());
        assertEquals(new Dimension(800, 600), frame.getSize());
        assertEquals("DEMO nom/gen servus/tempus/manus", panel.license);
        assertTrue(panel.onStartScreen && !panel.inQuiz);
        assertEquals("OK", panel.okButton.getLabel());
        assertEquals("INFO", panel.infoButton.getLabel());
        assertEquals("Check/uncheck all boxes", panel.toggleAllButton.getLabel());
        assertFalse(panel.toggleAllButton.isEnabled());

        // Waits until all six images have loaded, so that a missing file fails this check instead
        // of leaving blank pixels in the paint below.
        MediaTracker tracker = new MediaTracker(panel);
        tracker.addImage(panel.helpImage, 0);
        tracker.addImage(panel.greenCheckImage, 0);
        tracker.addImage(panel.redCheckImage, 0);
        tracker.addImage(panel.whiteCheckImage, 0);
        tracker.addImage(panel.diamondImage, 0);
        tracker.addImage(panel.grayDiamondImage, 0);
        tracker.waitForAll();
        assertFalse(tracker.isErrorAny(), "an image file is missing from the working directory");

        BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // Paints into an off-screen image so that single pixels can be sampled.
        panel.paint(screen.getGraphics());
        for (Point box : WHITE)
            assertEquals(Color.WHITE.getRGB(), screen.getRGB(box.x, box.y), "box at " + box);
        for (Point box : GRAY)
            assertEquals(Color.GRAY.getRGB(), screen.getRGB(box.x, box.y), "box at " + box);
        // Samples a point beside the THIRD_A row, which must be dark, and one beside the THIRD_ES
        // row, which must be mid-gray within 8 of 128.
        assertTrue(new Color(screen.getRGB(529, 353)).getRed() < 80, "diamond");
        assertEquals(128, new Color(screen.getRGB(529, 313)).getRed(), 8, "gray diamond");
    }

    @Test
    void job2TickStartScreenBox() {
        click(WHITE);
        assertEquals(List.of(panel.nominativeBox, panel.genitiveBox, panel.secondDeclensionBox,
                panel.thirdDeclensionPluralBox, panel.fourthDeclensionBox), panel.checkedBoxes);
        assertTrue(panel.nominativeSelected && panel.genitiveSelected && panel.secondDeclMascSelected
                && panel.thirdDeclEsSelected && panel.fourthDeclSelected);
        // A second click on each box unticks it and removes it from the list.
        click(WHITE);
        assertTrue(panel.checkedBoxes.isEmpty());
        assertFalse(panel.nominativeSelected || panel.genitiveSelected || panel.secondDeclMascSelected
                || panel.thirdDeclEsSelected || panel.fourthDeclSelected);
    }

    @Test
    void job3Info() throws Exception {
        assertEquals("Info: DECLINATIO Demo version 2.0 Design: Tom Smith Idea: Anna Jansen"
                + " Visit www.quizmaker.example/declinatio", dialogText(() -> press(panel.infoButton)));
        // Closing the info dialog leaves the panel on the start screen.
        assertTrue(panel.onStartScreen);
    }

    @Test
    void job4OkWithoutCaseOrDeclension() throws Exception {
        String error = "Error: Check at least one case and one declension!";
        assertEquals(error, dialogText(() -> press(panel.okButton)));
        // Clicking NOM ticks it, so only a case is chosen; the later click on NOM unticks it, so
        // only a declension is chosen; the first press had neither.
        click(NOM);
        assertEquals(error, dialogText(() -> press(panel.okButton)));
        click(NOM, SECOND);
        assertEquals(error, dialogText(() -> press(panel.okButton)));
        assertTrue(panel.onStartScreen && !panel.inQuiz && panel.okButton.isVisible());
    }

    @Test
    void job5OkStartsQuiz() throws Exception {
        startQuiz(WHITE);
        assertTrue(panel.inQuiz && !panel.onStartScreen && !panel.okButton.isVisible());
        assertTrue(SLOTS.containsKey(panel.shownForm), panel.shownForm);
        // The expected hint depends on which demo word was picked, so the test looks it up by the
        // word's nominative.
        assertEquals(Map.of("servus", "servus", "tempus", "tempus, tempora", "manus", "manus, manus")
                .get(panel.currentWord.nominative), panel.wordHint);
        assertTrue(panel.firstAttempt && !panel.showAnswer);
        assertEquals("OK", panel.checkButton.getLabel());
    }

    @Test
    void job6TickAnswerSlot() throws Exception {
        startQuiz(WHITE);
        // (380, 80) lies inside the nominative singular slot.
        click(380, 80);
        assertEquals(Set.of("nomEv"), panel.userAnswers);
        assertEquals(List.of(panel.nomSingularSlot), panel.selectedSlots);
        click(380, 80);
        assertTrue(panel.userAnswers.isEmpty() && panel.selectedSlots.isEmpty());
    }

    @Test
    void job7CheckAnswer() throws Exception {
        startQuiz(WHITE);
        assertEquals(CORRECT, answer(expected()));
        // A correct first attempt leaves no marks and clears the ticked slots.
        assertTrue(panel.firstAttempt && !anyMark() && panel.selectedSlots.isEmpty());

        String right = expected().iterator().next();
        String wrong = wrongKey();
        // One right and one wrong slot on the first attempt gives a retry, with each ticked slot
        // marked right or wrong.
        assertEquals(TRY_AGAIN, answer(Set.of(right, wrong)));
        assertTrue(mark(right, "Right") && mark(wrong, "Wrong"));
        assertFalse(panel.firstAttempt || panel.showAnswer);

        // A second wrong attempt reveals the answer: exactly the slots the form fills are marked
        // right, and the button becomes Next.
        assertEquals(REVEAL, answer(Set.of(wrong)));
        for (String key : SLOT_NAMES.keySet())
            assertEquals(expected().contains(key), mark(key, "Right"), key);
        assertTrue(panel.showAnswer);
        assertEquals("Next", panel.checkButton.getLabel());
    }

    @Test
    void job8Next() throws Exception {
        startQuiz(WHITE);
        answer(Set.of(wrongKey()));
        answer(Set.of(wrongKey()));
        // Pressing Next opens no dialog and starts a fresh first attempt on a demo form.
        assertNull(dialogText(() -> press(panel.checkButton)));
        assertFalse(anyMark() || panel.showAnswer);
        assertTrue(panel.firstAttempt && SLOTS.containsKey(panel.shownForm));
        assertEquals("OK", panel.checkButton.getLabel());
    }

    @Test
    void job9ScoresCountAttemptsAndCutPercentagesDown() throws Exception {
        startQuiz(WHITE);
        answer(expected());
        answer(expected());
        answer(Set.of(wrongKey()));
        answer(Set.of(wrongKey()));
        // Trace: two correct first attempts and one wrong one give 2 right of 3 first attempts, so
        // 200 / 3 = 66 after rounding down; the wrong second attempt gives 0 of 1.
        assertEquals(List.of(66, 3, 0, 1), List.of(panel.firstPercent, panel.firstAttempts,
                panel.secondPercent, panel.secondAttempts));
        assertNull(dialogText(() -> press(panel.checkButton)));
        // Next does not count as an attempt, so firstAttempts is still 3.
        assertEquals(3, panel.firstAttempts);
        answer(Set.of(wrongKey()));
        assertEquals(CORRECT, answer(expected()));
        // Then 2 right of 4 first attempts gives 50, and 1 right of 2 second attempts gives 50.
        assertEquals(List.of(50, 4, 50, 2), List.of(panel.firstPercent, panel.firstAttempts,
                panel.secondPercent, panel.secondAttempts));
    }

    @Test
    void job10Help() throws Exception {
        startQuiz(WHITE);
        press(panel.helpButton);
        assertTrue(panel.showHelp);
        press(panel.helpButton);
        assertFalse(panel.showHelp);
        press(panel.helpButton);
        // Help is switched on, and then checking an answer switches it off again.
        answer(expected());
        assertFalse(panel.showHelp);
    }

    @Test
    void job11Word() throws Exception {
        startQuiz(WHITE);
        // The word is shown when the quiz starts, and each press of the button toggles it.
        assertTrue(panel.showWord);
        press(panel.wordButton);
        assertFalse(panel.showWord);
        press(panel.wordButton);
        assertTrue(panel.showWord);
    }

    @Test
    void job12StopShowsFinalScoreAndEnds() throws Exception {
        startQuiz(WHITE);
        answer(expected());
        int[] status = new int[1];
        // dialogText closes the final-score dialog, and exitStatus inside it catches the exit that
        // follows; the text repeats "Final score" because the title and the message both begin
        // with those words.
        String text = dialogText(() -> status[0] = exitStatus(() -> press(panel.stopButton)));
        assertEquals("Final score: Final score: Correct at 1st attempt: 100 % of 1"
                + " Correct at 2nd attempt: 0 % of 0", text);
        assertEquals(0, status[0]);
    }

    @Test
    void job13ClosingTheWindowEnds() {
        WindowEvent closing = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        // Calls each registered listener's windowClosing directly, as a close from the window
        // system would.
        assertEquals(0, exitStatus(() -> {
            for (WindowListener listener : frame.getWindowListeners())
                listener.windowClosing(closing);
        }));
    }

    @Test
    void declensionBoxesAdmitTheirWordsAndGrayBoxesIgnoreClicks() throws Exception {
        click(GRAY);
        assertTrue(panel.checkedBoxes.isEmpty());
        assertFalse(panel.dativeSelected || panel.accusativeSelected || panel.ablativeSelected
                || panel.firstDeclSelected || panel.secondDeclNeutSelected
                || panel.thirdDeclMascSelected || panel.fifthDeclSelected);
        Map<Point, String> words = Map.of(SECOND, "servus", THIRD_A, "tempus", FOURTH, "manus");
        // The frame is rebuilt for each box, so that only NOM and that one declension box are
        // ticked; the last frame is disposed after the test.
        for (Map.Entry<Point, String> box : words.entrySet()) {
            frame.dispose();
            build();
            startQuiz(NOM, box.getKey());
            assertEquals(1, panel.selectedWords.size());
            assertEquals(box.getValue(), ((WordForm) panel.selectedWords.get(0)).nominative);
        }
    }

    @Test
    void eachTickedCaseAddsItsEndings() throws Exception {
        // A ticked nominative adds each declension's singular and plural nominative endings, and a
        // ticked genitive adds its genitive pair.
        startQuiz(NOM, SECOND, THIRD_A, FOURTH);
        assertEquals(List.of("us", "i"), panel.secondDeclEndings);
        assertEquals(List.of("?", "a"), panel.thirdDeclEsEndings);
        assertEquals(List.of("us", "us"), panel.fourthDeclEndings);
        frame.dispose();
        build();
        startQuiz(GEN, SECOND, THIRD_A, FOURTH);
        assertEquals(List.of("i", "orum"), panel.secondDeclEndings);
        assertEquals(List.of("is", "um"), panel.thirdDeclEsEndings);
        assertEquals(List.of("us", "uum"), panel.fourthDeclEndings);
    }

    @Test
    void everyDemoFormIsBuiltFromItsEndingAndMarksEverySlotThatEndingFills() throws Exception {
        startQuiz(WHITE);
        Set<String> seen = new HashSet<>();
        // Runs up to 400 rounds, stopping once all nine demo forms have appeared; the test fails
        // if some form never appears.
        for (int i = 0; i < 400 && seen.size() < FORMS.size(); i++) {
            seen.add(panel.shownForm);
            assertEquals(FORMS.get(panel.currentWord.nominative + " " + panel.chosenEnding), panel.shownForm);
            // Ticking all four slots is always wrong, because no demo form fills every slot; every
            // filled slot is then marked right and every other slot wrong.
            assertEquals(TRY_AGAIN, answer(SLOT_NAMES.keySet()), panel.shownForm);
            for (String key : SLOT_NAMES.keySet()) {
                assertEquals(expected().contains(key), mark(key, "Right"), panel.shownForm + key);
                assertEquals(!expected().contains(key), mark(key, "Wrong"), panel.shownForm + key);
            }
            // An empty second attempt reveals the answer, and the check button then moves on to
            // the next form.
            assertEquals(REVEAL, answer(Set.of()), panel.shownForm);
            for (String key : SLOT_NAMES.keySet())
                assertEquals(expected().contains(key), mark(key, "Right"), panel.shownForm + key);
            assertNull(dialogText(() -> press(panel.checkButton)));
        }
        assertEquals(SLOTS.keySet(), seen);
    }

    @Test
    void partialAndEmptyAnswersAreWrong() throws Exception {
        startQuiz(WHITE);
        // Correct answers move on until a form that fills at least two slots is shown, so that a
        // subset of its slots is a partial answer.
        while (expected().size() < 2)
            answer(expected());
        assertEquals(TRY_AGAIN, answer(Set.of(expected().iterator().next())));
        assertEquals(CORRECT, answer(expected()));
        // After the correct answer a new form is on its first attempt, so an empty answer gives a
        // retry rather than the reveal.
        assertEquals(TRY_AGAIN, answer(Set.of()));
    }

    @Test
    void hitAreasEndAtTheirEdges() throws Exception {
        click(330, 185);
        click(329, 185);
        click(346, 200);
        click(330, 201);
        // Only the first click landed, so the nominative box covers x 330 to 345 and y 185 to 200,
        // with both ends included.
        assertEquals(List.of(panel.nominativeBox), panel.checkedBoxes);
        click(345, 200);
        assertTrue(panel.checkedBoxes.isEmpty());

        startQuiz(WHITE);
        click(350, 76);
        click(349, 76);
        click(421, 95);
        // The nominative singular slot starts at x 350 and ends before x 421.
        assertEquals(Set.of("nomEv"), panel.userAnswers);
        click(420, 95);
        assertTrue(panel.userAnswers.isEmpty());
        // This point lies in the nominative plural slot, which reaches up to y 96.
        click(374, 96);
        assertEquals(Set.of("nomMv"), panel.userAnswers);
    }
}
