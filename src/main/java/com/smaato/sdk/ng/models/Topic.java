/*
 * An immutable value for one ad topic, made of an id, a taxonomy version and a taxonomy name. Two
 * topics are equal when all three fields match, and two null names count as equal. hashCode is
 * built from the same three fields, so equal topics always hash alike.
 */
package com.smaato.sdk.ng.models;

import java.util.Objects;

public final class Topic {

    private final int topicId;
    private final long taxonomyVersion;
    private final String taxonomyName;

    public Topic(int topicId, long taxonomyVersion, String taxonomyName) {
        this.topicId = topicId;
        this.taxonomyVersion = taxonomyVersion;
        this.taxonomyName = taxonomyName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) o;
        return topicId == topic.topicId && taxonomyVersion == topic.taxonomyVersion
                && Objects.equals(taxonomyName, topic.taxonomyName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topicId, taxonomyVersion, taxonomyName);
    }

}
