/*
 * Client entry point whose start-up hook does nothing.
 */
package name.belrivio.client;

import net.fabricmc.api.ClientModInitializer;

public class ManhuntEffectsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
