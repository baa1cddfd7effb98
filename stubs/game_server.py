"""Stand-in for the game list server, which can't be had here.

Answers GET /gameList with {"data": [...]} built on each request from games.json beside this file,
each imgUrl pointing back at this server, and serves those icons from icons/; anything else is 404.
Usage: python3 stubs/game_server.py [port]   (8080 by default)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(os.path.join(HERE, "games.json"), encoding="utf-8") as f:
            games = json.load(f)
        icons = {"/icons/" + game["icon"] for game in games}
        if self.path == "/gameList":
            base = "http://%s/icons/" % self.headers["Host"]
            data = [{"itemName": game["itemName"], "play": game["play"], "levelPath": game["levelPath"],
                     "imgUrl": base + game["icon"]} for game in games]
            self.reply(200, "application/json", json.dumps({"data": data}).encode("utf-8"))
        elif self.path in icons:
            with open(os.path.join(HERE, self.path.lstrip("/")), "rb") as f:
                self.reply(200, "image/png", f.read())
        else:
            self.reply(404, "text/plain", b"not found")

    def reply(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
