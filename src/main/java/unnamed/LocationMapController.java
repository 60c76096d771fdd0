/*
 * Subclass of jm3 that hands all eleven constructor arguments to the superclass and also keeps
 * daoService as listener, so that onInitialize can call U1 on it with MeasureSource.l.
 */
package unnamed;

public final class LocationMapController
    extends jm3 {

  public final d93 listener;

  public LocationMapController(
      final k73 languageHandler,
      final ca3 zoomHandler,
      final t73 mainModel,
      final z73 locationInitiator,
      final b83 addressGroup,
      final r73 locationCalculator,
      final f93 logicController,
      final la3 statusController,
      final n83 securityController,
      final ha3 uiController,
      final d93 daoService) {
    super(languageHandler, zoomHandler, mainModel, locationInitiator, addressGroup, locationCalculator, logicController, statusController, securityController, uiController, daoService);
    this.listener = daoService;
  }

  @Override
  public final void onInitialize() {
    listener.U1(MeasureSource.l);
  }
}
