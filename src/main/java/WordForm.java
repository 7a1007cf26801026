/**
 * word form class.
 */
public final class WordForm {
    /**
     * declension number.
     */
    int declension;
    /**
     * stem string.
     */
    String stem;
    /**
     * ending string.
     */
    String ending;

    /**
     * word form constructor.
     *
     * @param declensionArg declension number argument
     * @param stemArg stem string argument
     */
    public WordForm(final int declensionArg, final String stemArg) {
        // Ending stays null here, so code reading ending must handle a form built without one.
        this.stem = stemArg;
        this.declension = declensionArg;
    }

    /**
     * word form constructor.
     *
     * @param declensionArg declension number argument
     * @param stemArg stem string argument
     * @param endingArg ending string argument
     */
    public WordForm(final int declensionArg, final String stemArg,
            final String endingArg) {
        // Arguments are stored unchecked, including null strings.
        this.stem = stemArg;
        this.ending = endingArg;
        this.declension = declensionArg;
    }
}
