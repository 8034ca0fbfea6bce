package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TrackCollection extends Identifiable, Describable, Versionable, Container<TrackCollection> {

    @NotNull
    List<Track> getTrackList();

    boolean isValid();
}
