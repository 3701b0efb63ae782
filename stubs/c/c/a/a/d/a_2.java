// Stand-in for Play services' connection result: the error code a connection ended with.
package c.c.a.a.d;

public final class a_2 {
    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
