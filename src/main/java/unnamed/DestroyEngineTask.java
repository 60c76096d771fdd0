/*
 * Runnable that releases an EngineHolder's engine on whichever thread runs it. Every kind destroys
 * the engine if present and clears the holder's reference, so a second run does nothing. The
 * default kind also logs and first unregisters the shared result handler from the "/result" path.
 */
package unnamed;

public final class DestroyEngineTask implements Runnable {
   public final byte kind;
   public final EngineHolder holder;

   public DestroyEngineTask(EngineHolder holder, byte kind) {
      this.kind = kind;
      this.holder = holder;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            EngineHolder owner = this.holder;
            Engine engine = owner.engine;
            if (engine != null) {
               engine.destroy();
               // Clearing the field after destroy keeps later runs from destroying the same engine
               // twice.
               owner.engine = null;
            }
            break;
         }
         case 1: {
            EngineHolder owner = this.holder;
            Engine engine = owner.engine;
            if (engine != null) {
               engine.destroy();
               owner.engine = null;
            }
            break;
         }
         default: {
            Logger2.log("maybeDestroy > Destroying engine.");
            EngineHolder owner = this.holder;
            owner.removeListener("/result", ResultKeys.resultHandler);
            Engine engine = owner.engine;
            if (engine != null) {
               engine.destroy();
               owner.engine = null;
            }
         }
      }
   }
}
