/**
 * word form class.
 */
public final class WordForm {
    /**
     * declension number.
     */
    int declension;
    /**
     * nominative singular string.
     */
    String nominative;
    /**
     * second dictionary form string.
     */
    String secondForm;

    /**
     * word form constructor.
     *
     * @param declensionArg declension number argument
     * @param nominativeArg nominative singular string argument
     */
    public WordForm(final int declensionArg, final String nominativeArg) {
        // secondForm stays null here, so code reading it must handle a form built without one.
        this.nominative = nominativeArg;
        this.declension = declensionArg;
    }

    /**
     * word form constructor.
     *
     * @param declensionArg declension number argument
     * @param nominativeArg nominative singular string argument
     * @param secondFormArg second dictionary form string argument
     */
    public WordForm(final int declensionArg, final String nominativeArg,
            final String secondFormArg) {
        // Arguments are stored unchecked, including null strings.
        this.nominative = nominativeArg;
        this.secondForm = secondFormArg;
        this.declension = declensionArg;
    }
}
