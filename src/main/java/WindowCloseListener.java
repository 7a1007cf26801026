import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener program quitter.
 */
public final class WindowCloseListener extends WindowAdapter {
    /**
     * {@inheritDoc}
     *
     *
     * @param e {@inheritDoc}
     */
    @Override
    public final void windowClosing(final WindowEvent e) {
        // Exits the JVM with status 0, so closing the window ends the program.
        System.exit(0);
    }
}
