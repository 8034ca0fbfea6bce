package unnamed;

public interface ReadableSource extends Source {
}
