package com.galbefen.movcy.data.event;

import java.io.Serializable;

/** Data bean VotEvent, read by BackgroundPlayerActivity, RadioPlayerActivity, MainActivity. */
public class VotEvent implements Serializable {
}
