/*
 * Holds the image configuration for one trace game and hands it back unchanged to callers such as
 * the play area. It reports that image's resource id as the only winning image, by wrapping the
 * single id in a one-element list.
 */
package au.com.veltelor.android.playtime.ui.game.trace;

import au.com.veltelor.android.playtime.ui.game.AbstractGameTypeConfiguration;
import au.com.veltelor.android.playtime.ui.game.GameTypeConfiguration;

import java.util.Arrays;
import java.util.List;

public class TraceGameTypeSession extends AbstractGameTypeConfiguration implements GameTypeConfiguration {

	private final TraceGameImageConfiguration traceGameImageConfiguration;

	public TraceGameTypeSession(TraceGameImageConfiguration traceGameImageConfiguration) {
		this.traceGameImageConfiguration = traceGameImageConfiguration;
	}

	public TraceGameImageConfiguration getTraceGameImageConfiguration() {
		return traceGameImageConfiguration;
	}

    @Override
    public List<Integer> getWinningImageResourceIds() {
        return Arrays.asList(traceGameImageConfiguration.getImageResourceId());
    }

}
