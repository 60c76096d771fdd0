/*
 * Only forwards its gt4 argument to the BaseRequestHandler constructor.
 */
package unnamed;

public final class WrappedMessageBuilder extends BaseRequestHandler {

  public WrappedMessageBuilder(gt4 input) {
    super(input);
  }

}
