package unnamed;

import java.util.Date;

/** Tells the app to go back to the embedded update, as of commitTime. */
public class RollBackDirective extends UpdateDirective {
    public final Date commitTime;

    public RollBackDirective(Date commitTime) {
        this.commitTime = commitTime;
    }
}
