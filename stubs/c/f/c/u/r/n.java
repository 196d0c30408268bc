// Stand-in for Firestore's DatabaseInfo: which database a client serves and where from.
package c.f.c.u.r;

public class n {

    public final String databaseId;
    public final String databaseName;
    public final String host;
    public final boolean sslEnabled;

    public n(String databaseId, String databaseName, String host, boolean sslEnabled) {
        this.databaseId = databaseId;
        this.databaseName = databaseName;
        this.host = host;
        this.sslEnabled = sslEnabled;
    }
}
