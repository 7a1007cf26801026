/*
 * Builds a fixed-size 800 by 600 window that holds one DeclinationPanel and shows it from main,
 * and closing the window ends the program.
 */
import javax.swing.JFrame;

public class DeclinatioApplic extends JFrame {
    DeclinatioApplic() {
        setSize(800, 600);
        setTitle("DECLINATIO   DEMO nom/gen servus/tempus/manus");
        addWindowListener(new WindowCloseListener());
        setResizable(false);
        getContentPane().add(new DeclinationPanel("DEMO nom/gen servus/tempus/manus"));
    }

    public static void main(String[] args) {
        new DeclinatioApplic().setVisible(true);
    }
}
