/*
 * Concrete, final BaseConfig, built either empty or from a ConfigSource.
 */
package unnamed;

public final class DefaultConfig extends BaseConfig {
   public DefaultConfig() {
   }

   public DefaultConfig(ConfigSource source) {
      super(source);
   }
}
