/*
 * Plain holder that bundles a name, a chosen option number, a correctness flag and a LyricsInfo,
 * all public and mutable.
 */
package unnamed;

public final class QuizState
{

    public QuizState(String name, int option, boolean correct, LyricsInfo message)
    {
        this.name = name;
        this.option = option;
        this.correct = correct;
        this.message = message;
    }

    public String name;
    public int option;
    public boolean correct;
    public LyricsInfo message;
}
