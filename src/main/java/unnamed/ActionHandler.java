/*
 * Dispatches an action target in one of three ways: with a config, with a payload, or with a
 * payload and a Runnable callback.
 */
package unnamed;

public interface ActionHandler {
   void dispatchAction(ActionTarget<?> target, BaseConfig config);

   void dispatchRequest(ActionTarget<?> target, ActionPayload<?> payload);

   void dispatchRequestWithCallback(ActionTarget<?> target, ActionPayload<?> payload, Runnable callback);
}
