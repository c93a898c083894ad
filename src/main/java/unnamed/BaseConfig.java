package unnamed;

/**
 * Base of DefaultConfig; holds the source it was made from, or null.
 */
public abstract class BaseConfig {
   final ConfigSource source;

   public BaseConfig() {
      this.source = null;
   }

   public BaseConfig(ConfigSource source) {
      this.source = source;
   }
}
