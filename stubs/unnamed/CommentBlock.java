// Stand-in for protobuf-lite's CodedOutputStreamWriter (shaded in the ads library, not served): it holds the output.
package unnamed;

public class CommentBlock {
    public Object output;
    java.lang.Object component;
    java.lang.Object owner;
}
