/*
 * Provider that builds a fresh object on each get, choosing by kind among a context task, a named
 * context task, a signal source and a scheduled task. The three dependency fields are typed
 * loosely and cast to a different concrete provider type in each builder, so the objects passed in
 * must match the kind used. Every builder uses the shared default EventSink after passing it to
 * Clock2.requireNonNull.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class StateFactory implements Provider2 {
   public final byte kind;
   public final Provider2 contextHolder;
   public final Lazy dependency;
   public final Lazy input;

   /**
    * This constructor fixes kind 1, so get builds a named context task from the context holder,
    * the dependency and the input's value.
    */
   public StateFactory(ProviderHolder contextHolder, ProviderHolder dependency, ProviderBox input) {
      this.kind = 1;
      this.contextHolder = contextHolder;
      this.dependency = dependency;
      this.input = input;
   }

   public final SignalSource createSignalSource() {
      Context context = ((ProviderHolder)this.contextHolder).getContext();
      EventSink sink = EventSinks.defaultSink;
      Clock2.requireNonNull(sink);
      Set set = ((ListBuilderFactory)this.input).get();
      SignalConfig config = (SignalConfig)((CachedProvider)this.dependency).get();
      return new SignalSource(context, sink, set, config);
   }

   public final ContextTask createContextTask() {
      Context context = ((ProviderHolder)this.contextHolder).getContext();
      EventSink sink = EventSinks.defaultSink;
      Clock2.requireNonNull(sink);
      TaskConfig config = ((DependencyBox)this.input).getConfig();
      ClientInfo info = ((ProviderHolder)this.dependency).getClientInfo();
      return new ContextTask(context, sink, config, info);
   }

   public final ScheduledTask createScheduledTask() {
      // The module config's value only goes through Clock2.requireNonNull and is not used
      // afterwards.
      Clock2.requireNonNull(((Message2)((ModuleProvider)this.contextHolder).module.config).value);
      TaskSource source = (TaskSource)((CachedProvider)this.input).get();
      ScheduledExecutorService service = (ScheduledExecutorService)((CachedProvider)this.dependency).get();
      EventSink sink = EventSinks.defaultSink;
      Clock2.requireNonNull(sink);
      return new ScheduledTask(source, service, sink);
   }

   @Override
   public final Object get() {
      Object result;
      switch (this.kind) {
         case 0:
            result = this.createContextTask();
            break;
         case 1:
            result = this.createNamedContextTask();
            break;
         case 2:
            result = this.createSignalSource();
            break;
         default:
            result = this.createScheduledTask();
      }

      return result;
   }

   public final ContextTask createNamedContextTask() {
      EventSink sink = EventSinks.defaultSink;
      Clock2.requireNonNull(sink);
      Context context = ((ProviderHolder)this.contextHolder).getContext();
      ClientInfo info = ((ProviderHolder)this.dependency).getClientInfo();
      String value = ((ProviderBox)this.input).getValue();
      return new ContextTask(sink, context, info, value, (byte)7);
   }

   /**
    * Parameters arrive as input before dependency, the reverse of the other constructor; swapping
    * them makes a builder's cast fail.
    */
   public StateFactory(Provider2 contextHolder, Lazy input, Lazy dependency, byte kind) {
      this.kind = kind;
      this.contextHolder = contextHolder;
      this.input = input;
      this.dependency = dependency;
   }
}
