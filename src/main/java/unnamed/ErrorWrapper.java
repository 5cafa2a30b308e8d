package unnamed;

// An unchecked exception that carries the error tag of the method it left and the exception that caused it.
public class ErrorWrapper extends RuntimeException {
	public final String tag;

	ErrorWrapper(Throwable cause, String tag) {
		super(tag, cause);
		this.tag = tag;
	}

	public static ErrorWrapper wrap(Throwable cause, String tag) {
		return new ErrorWrapper(cause, tag);
	}
}
