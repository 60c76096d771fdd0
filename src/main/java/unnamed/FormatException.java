/*
 * A checked exception whose message is the given text, then one space, then the argument's string
 * form.
 */
package unnamed;

public final class FormatException extends Exception
{
    public FormatException(String message, Argument argument)
    {
        // The builder is presized to the exact length: the argument text, one space and the
        // message.
        super(StringUtils.appendAll(new StringBuilder(String.valueOf(argument).length() + 1 + message.length()), message, " ", String.valueOf(argument)));
    }
}
